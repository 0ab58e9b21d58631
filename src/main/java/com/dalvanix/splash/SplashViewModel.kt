/*
 * Runs the two startup requests against AuthRepository in viewModelScope and publishes each
 * outcome as a Resource on its own LiveData. The two methods are independent here, and the
 * activity calls loginWithToken only after the settings request succeeds. asResourceError turns
 * repository errors into messages for the user.
 */
package com.dalvanix.splash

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
import com.dalvanix.domain.auth.model.AppSettingsResponse
import com.dalvanix.domain.auth.model.LoginBySessionResponse
import kotlinx.coroutines.launch

/**
 * The repository defaults to the loginRepository() factory, so the default viewModels() factory
 * can build this class with no arguments.
 */
class SplashViewModel(
    private val loginRepository: AuthRepository = loginRepository()
) : ViewModel() {

    private val _appSettings = MutableLiveData<Resource<AppSettingsResponse>>()
    val appSettings: LiveData<Resource<AppSettingsResponse>>
        get() = _appSettings

    /**
     * Starts as LOADING because loginWithToken never posts a loading state itself.
     */
    private val _loginSession = MutableLiveData<Resource<LoginBySessionResponse>>(Resource.loading())
    val loginSession: LiveData<Resource<LoginBySessionResponse>>
        get() = _loginSession

    fun fetchAppSettings() {
        viewModelScope.launch {
            // Loading is posted before the suspend call so observers see it while the request is
            // running.
            _appSettings.value = Resource.loading()
            when (val result = loginRepository.getAppSettings()) {
                is Result.Success -> _appSettings.value = Resource.success(result.data)
                is Result.Error -> _appSettings.value = result.asResourceError()
            }
        }
    }

    fun loginWithToken() {
        viewModelScope.launch {
            when (val result = loginRepository.loginSessionByToken()) {
                is Result.Success -> _loginSession.value = Resource.success(result.data)
                is Result.Error -> _loginSession.value = result.asResourceError(true)
            }
        }
    }

    /**
     * Network and Unknown errors map to string resources, and other kinds use the exception
     * message, where a null message becomes "null". Only the token login passes trimFlag, which
     * turns for example "SESSION_EXPIRED" into "SESSION EXPIRED".
     */
    private fun <T> Result.Error<*>.asResourceError(trimFlag: Boolean = false): Resource<T> {
        val msg = when (error) {
            is ErrorEntity.Network -> Application.appContext.getString(R.string.network_error)
            is ErrorEntity.Unknown -> Application.appContext.getString(R.string.error_occ)
            else -> error.originalException.message.toString()
                .run { if (trimFlag) replace("_", " ") else this }
        }
        return Resource.error(msg)
    }
}
