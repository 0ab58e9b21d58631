/*
 * Sends a password reset request through the auth repository and reports its progress as a
 * Resource on a LiveData. Each call to resetPassword first publishes loading, then either success
 * with the server response or an error message. The UI observes getResetPasswordResult and then
 * calls resetPassword.
 */
package com.dalvanix.login.ui.changepassword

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
import com.dalvanix.domain.auth.model.ResetPasswordBody
import com.dalvanix.module.remote.base.BaseResponse
import kotlinx.coroutines.launch

class ChangePasswordViewModel(
    private val loginRepository: AuthRepository = com.dalvanix.domain.auth.loginRepository()
) :
    ViewModel() {

    /**
     * Only this class writes here; callers get it through the getter as a read-only LiveData.
     */
    private val resetPasswordResult = MutableLiveData<Resource<BaseResponse>>()

    fun getResetPasswordResult(): LiveData<Resource<BaseResponse>> {
        return resetPasswordResult
    }

    fun resetPassword(email: String, code: String, password: String) {
        viewModelScope.launch {
            // Loading is published before the suspending call, so observers can show progress
            // first; viewModelScope runs on the main dispatcher, which lets the value setter be
            // used.
            resetPasswordResult.value = Resource.loading()

            // The three inputs go into the nested Data in the order code, password, email.
            val response = loginRepository.resetPassword(
                ResetPasswordBody(ResetPasswordBody.Data(code, password, email))
            )

            when (response) {
                is Result.Success ->
                    resetPasswordResult.value = Resource.success(response.data)
                is Result.Error -> {
                    // Network and Unknown errors get fixed localized texts; any other error shows
                    // its exception message with underscores turned into spaces, so "INVALID_CODE"
                    // becomes "INVALID CODE".
                    when (response.error) {
                        is ErrorEntity.Network ->
                            resetPasswordResult.value =
                                Resource.error(
                                    Application.appContext.getString(R.string.network_error)
                                )
                        is ErrorEntity.Unknown ->
                            resetPasswordResult.value =
                                Resource.error(
                                    Application.appContext.getString(R.string.error_occ)
                                )

                        else ->
                            resetPasswordResult.value =
                                Resource.error(
                                    response.error.originalException.message.toString()
                                        .replace("_", " ")
                                )
                    }
                }
            }
        }
    }
}
