/*
 * Runs login and session lookup through AuthRepository on viewModelScope and hands the outcomes to
 * observers as LiveData of Resource. login posts a loading state and then either the LoginResponse
 * or an error message, all on the one loginResultData stream. findSession builds a fresh LiveData
 * on each call and posts the first stored user, or an error with an empty message. The tutorial
 * flag is read once, when the view model is built.
 */
package com.dalvanix.login.ui.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalvanix.avl.wintrack.R
import app.prefs.TutorialPrefs
import com.dalvanix.core.ErrorEntity
import com.dalvanix.core.Resource
import com.dalvanix.core.Result
import com.dalvanix.core.app.Application
import com.dalvanix.core.utils.LiveEvent
import com.dalvanix.domain.auth.AuthRepository
import com.dalvanix.domain.auth.loginRepository
import com.dalvanix.domain.auth.local.UserEntity
import com.dalvanix.domain.auth.model.LoginBody
import com.dalvanix.domain.auth.model.LoginResponse
import kotlinx.coroutines.launch

class LoginViewModel(
    private val repository: AuthRepository = loginRepository()
) : ViewModel() {

    private val showTutorial = MutableLiveData<LiveEvent<Boolean>>()
    private val loginResult = MutableLiveData<Resource<LoginResponse>>()
    val loginResultData: LiveData<Resource<LoginResponse>> get() = loginResult

    val showTutorialData: LiveData<LiveEvent<Boolean>> get() = showTutorial

    init {
        // Using value rather than postValue sets the flag at once, before any observer attaches.
        // LiveData requires value to be set on the main thread, so the view model must be
        // constructed there.
        showTutorial.value = LiveEvent(TutorialPrefs.loadShowTutorial())
    }

    fun login(loginBody: LoginBody) {
        viewModelScope.launch {
            // postValue keeps only the latest pending value, so if the repository answers before
            // loading is dispatched, observers may see only the final result.
            loginResult.postValue(Resource.loading())
            when (val resultLogin = repository.login(loginBody)) {
                is Result.Success -> {
                    loginResult.postValue(Resource.success(resultLogin.data))
                }
                is Result.Error -> {
                    // Only Network and Unknown errors get localized text. Any other error passes
                    // its exception message on as received (a null message as "null"), so
                    // LoginFragment can match the server's codes before it turns underscores
                    // into spaces.
                    when (resultLogin.error) {
                        is ErrorEntity.Network -> loginResult.postValue(
                            Resource.error(Application.appContext.getString(R.string.network_error)))
                        is ErrorEntity.Unknown -> loginResult.postValue(
                            Resource.error(Application.appContext.getString(R.string.error_occ)))
                        else -> loginResult.postValue(
                            Resource.error(resultLogin.error.originalException.message.toString()))
                    }
                }
            }
        }
    }

    /**
     * Each call returns its own LiveData, so observers of an earlier call never see a later
     * lookup.
     */
    fun findSession(): LiveData<Resource<UserEntity>> {
        val isSessionFound = MutableLiveData<Resource<UserEntity>>()
        viewModelScope.launch {
            isSessionFound.postValue(Resource.loading())
            val users = repository.getAllUsers()
            if (users.isNotEmpty())
                // When several users are stored, only the first is used.
                isSessionFound.postValue(Resource.success(users[0]))
            else {
                // The empty message marks that no session was found rather than carrying failure
                // text.
                isSessionFound.postValue(Resource.error(""))
            }
        }
        return isSessionFound
    }

}
