/*
 * Supplies the About Us content to the UI as LiveData holding Resource states. Each getAboutUs
 * call creates its own MutableLiveData and passes the repository's fetchAboutUsList action to
 * executeUseCase from BaseViewModel. The start, success and failure callbacks become loading,
 * success and error values.
 */
package app.about

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dalvanix.core.Resource
import com.dalvanix.core.scheduler.getSchedulerProvider
import com.dalvanix.module.remote.aboutus.model.AboutUsResponse
import com.dalvanix.module.remote.aboutus.remote.AboutUsListSource
import com.dalvanix.module.remote.aboutus.remote.getAboutUsRepositoryImpl
import app.common.BaseViewModel
import io.reactivex.disposables.Disposable
import app.schedulers.DefaultSchedulerProvider

/**
 * Both dependencies have default getters, so the view model can be built with no arguments or with
 * substitutes passed in.
 */
class AboutUsViewModel(
    schedulerProvider: DefaultSchedulerProvider = getSchedulerProvider(),
    private val aboutUsRepository: AboutUsListSource = getAboutUsRepositoryImpl()
) : BaseViewModel(schedulerProvider) {

    /**
     * Each call starts a new fetch and returns a new LiveData, so observers of an earlier result
     * never see values from later calls.
     */
    fun getAboutUs(): LiveData<Resource<AboutUsResponse>> {
        val aboutUsLiveData: MutableLiveData<Resource<AboutUsResponse>> = MutableLiveData()

        // Loading is posted first. postValue keeps only the latest pending value, so a fast result
        // can replace loading before observers see it.
        executeUseCase(
            onStart = { disposable -> postLoading(aboutUsLiveData, disposable) },
            executeOnSuccess = { response -> postSuccess(aboutUsLiveData, response) },
            executeOnFailure = { error -> postError(aboutUsLiveData, error) },
            action = aboutUsRepository.fetchAboutUsList()
        )

        return aboutUsLiveData
    }

    private fun postLoading(
        aboutUsLiveData: MutableLiveData<Resource<AboutUsResponse>>,
        disposable: Disposable
    ) {
        aboutUsLiveData.postValue(Resource.loading())
    }

    private fun postSuccess(
        aboutUsLiveData: MutableLiveData<Resource<AboutUsResponse>>,
        response: AboutUsResponse
    ) {
        aboutUsLiveData.postValue(Resource.success(response))
    }

    private fun postError(
        aboutUsLiveData: MutableLiveData<Resource<AboutUsResponse>>,
        e: Throwable
    ) {
        // An error with a null message falls back to the throwable's description.
        aboutUsLiveData.postValue(Resource.error(e.message ?: e.toString()))
    }
}
