package app.contactus

import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.contactus.model.ContactUsBody
import com.dalvanix.module.remote.contactus.remote.getContactUsRemoteDataSource
import io.reactivex.Flowable

class ContactUsRepository @JvmOverloads constructor(
    private val contactUsApiHandler: ContactUsDataSource = getContactUsRemoteDataSource()
    ) {

    /**
     * The data source returns a Single; toFlowable() yields the Flowable that this method returns.
     */
    fun sendContactUs(contactUsBody: ContactUsBody): Flowable<BaseResponse> {
        return contactUsApiHandler.contactUs(contactUsBody)
            .toFlowable()
    }
}
