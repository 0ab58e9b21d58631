/*
 * Sends a password-reset request for an email address and reports the outcome to the UI as a
 * Resource stream. The UI observes getResourceLiveData() and then calls forgetPassword(). Each
 * call first emits loading, then an error or a success result. Network and unknown failures map to
 * fixed string resources, and any other error shows its exception message.
 */
package com.dalvanix.login.ui.forgemtpassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.ErrorEntity
import com.dalvanix.core.Resource
import com.dalvanix.core.Result
import com.dalvanix.core.app.Application
import com.dalvanix.domain.auth.AuthRepository
import com.dalvanix.domain.auth.loginRepository
import com.dalvanix.domain.auth.model.ForgetPasswordBody
import com.dalvanix.module.remote.base.BaseResponse
import kotlinx.coroutines.launch

class ForgetPasswordViewModel(
    private val loginRepository: AuthRepository = loginRepository()
) : ViewModel() {

    /**
     * Only this class writes this holder; observers get it read-only through
     * getResourceLiveData().
     */
    private val resourceLiveData = MutableLiveData<Resource<BaseResponse>>()

    fun getResourceLiveData(): LiveData<Resource<BaseResponse>> {
        return resourceLiveData
    }

    fun forgetPassword(
        email: String
    ) {
        viewModelScope.launch {
            resourceLiveData.postValue(Resource.loading())
            when (
                val result = loginRepository.forgetPassword(
                    ForgetPasswordBody(
                        ForgetPasswordBody.Data(email)
                    )
                )
            ) {
                is Result.Error ->
                    if (result.error is ErrorEntity.Network){
                        // Assigning value directly needs the main thread, which viewModelScope's
                        // default dispatcher provides.
                        resourceLiveData.value = Resource.error(Application.appContext.getString(R.string.network_error))

                    } else if (result.error is ErrorEntity.Unknown)
                        // Unknown errors get a generic message. Any other error uses its exception
                        // message with underscores turned into spaces, so USER_NOT_FOUND becomes
                        // USER NOT FOUND, and a null message becomes "null".
                        resourceLiveData.value = Resource.error(
                            Application.appContext.getString(R.string.error_occ)
                        )
                    else
                        resourceLiveData.value = Resource.error(
                            result.error.originalException.message.toString().replace("_", " ")
                        )
                is Result.Success ->
                    resourceLiveData.value = Resource.success(result.data)
            }
        }
    }

}
