/*
 * Builds a reset-code request from an email and code, sends it through the repository inside
 * viewModelScope, and publishes loading, success or error through one LiveData. Network and
 * unknown errors become string-resource messages, and other errors reuse the exception message.
 */
package com.dalvanix.login.ui.verifyemail

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.ErrorEntity
import com.dalvanix.core.Resource
import com.dalvanix.core.Result
import com.dalvanix.core.app.Application
import com.dalvanix.domain.auth.AuthRepository
import com.dalvanix.domain.auth.loginRepository
import com.dalvanix.domain.auth.model.VerifyResetCodeBody
import com.dalvanix.module.remote.base.BaseResponse
import kotlinx.coroutines.launch

/**
 * Wraps the verify-reset-code repository call with
 * loading/error state management.
 */
class VerifyEmailViewModel(
    private val authRepository: AuthRepository = loginRepository()
) : ViewModel() {

    /**
     * Only this class writes the mutable holder; observers get the read-only state view.
     */
    private val verifyState = MutableLiveData<Resource<BaseResponse>>()

    /** Observable verification state. */
    val state: LiveData<Resource<BaseResponse>> get() = verifyState

    /**
     * Sends the verification code along with the email to the repository.
     */
    fun verifyResetCode(email: String, code: String) {
        // viewModelScope cancels this request when the view model is cleared.
        viewModelScope.launch {
            // Loading is set directly with value, so observers see it before the repository call
            // starts.
            verifyState.value = Resource.loading()
            // The email is sent in the username field of the request body.
            val body = VerifyResetCodeBody(
                data = VerifyResetCodeBody.Data(
                    code = code,
                    username = email
                )
            )
            when (val result = authRepository.verifyResetCode(body)) {
                is Result.Success -> verifyState.postValue(Resource.success(result.data))
                is Result.Error -> {
                    // For other errors, underscores in the exception message become spaces, so
                    // "INVALID_CODE" is shown as "INVALID CODE".
                    when (result.error) {
                        is ErrorEntity.Network -> verifyState.postValue(
                            Resource.error(Application.appContext.getString(R.string.network_error))
                        )
                        is ErrorEntity.Unknown -> verifyState.postValue(
                            Resource.error(Application.appContext.getString(R.string.error_occ))
                        )
                        else -> verifyState.postValue(
                            Resource.error(
                                result.error.originalException.message.toString()
                                    .replace("_", " ")
                            )
                        )
                    }
                }
            }
        }
    }
}
