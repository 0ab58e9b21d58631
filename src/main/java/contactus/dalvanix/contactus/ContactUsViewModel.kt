/*
 * Sends contact form bodies and reports each result as a Resource on a new LiveData.
 * submitContactUs hands executeUseCase three handlers together with the repository request. The
 * subscribe handler posts loading, the response handler posts success only for status code 200,
 * and the error handler posts the throwable's text.
 */
package contactus.dalvanix.contactus

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.common.BaseViewModel
import app.contactus.ContactUsRepository
import app.schedulers.DefaultSchedulerProvider
import com.dalvanix.core.Resource
import com.dalvanix.core.scheduler.getSchedulerProvider
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.contactus.model.ContactUsBody
import com.dalvanix.module.remote.contactus.remote.getContactUsRepository

/**
 * The defaults allow the no-argument construction that contactUsViewModelImpl uses.
 */
class ContactUsViewModel(
    schedulerProvider: DefaultSchedulerProvider = getSchedulerProvider(),
    private val contactUsRepository: ContactUsRepository = getContactUsRepository()
) : BaseViewModel(schedulerProvider) {

    fun submitContactUs(contactUsBody: ContactUsBody): LiveData<Resource<BaseResponse>> {
        // A new LiveData per call keeps results from separate submissions apart.
        val contactUsLiveData = MutableLiveData<Resource<BaseResponse>>()
        executeUseCase(
            { handleSubscribe(contactUsLiveData) },
            { handleResponse(contactUsLiveData, it) },
            { handleError(contactUsLiveData, it) },
            contactUsRepository.sendContactUs(contactUsBody)
        )
        return contactUsLiveData
    }

    private fun handleSubscribe(dataResult: MutableLiveData<Resource<BaseResponse>>) {
        // Assigning value is LiveData's main-thread setter, so executeUseCase must call these
        // handlers on the main thread.
        dataResult.value = Resource.loading()
    }

    private fun handleResponse(dataResult: MutableLiveData<Resource<BaseResponse>>, baseResponse: BaseResponse) {
        // A non-200 response with null errors posts the message, or the status code if there is none.
        if (baseResponse.statusCode != 200) {
            baseResponse.errors?.run {
                // Example: message "validation_failed" with errors {"first_name": ["too_short"]}
                // gives "validation failed:\nfirst name: too short\n", with underscores turned
                // into spaces everywhere.
                var error = baseResponse.message?.replace("_", " ") + ":\n"
                forEach { (key, messages) ->
                    error += "${key.replace("_", " ")}: "
                    messages.forEach { error += it.replace("_", " ")+"\n" }

                }
                dataResult.value = Resource.error(error)
            } ?: run {
                dataResult.value = Resource.error(baseResponse.message?.replace("_", " ") ?: baseResponse.statusCode.toString())
            }
        } else dataResult.value = Resource.success(baseResponse)
    }

    private fun handleError(dataResult: MutableLiveData<Resource<BaseResponse>>, throwable: Throwable) {
        // A throwable without a message posts its description instead.
        dataResult.value = Resource.error(throwable.message ?: throwable.toString())
    }
}
