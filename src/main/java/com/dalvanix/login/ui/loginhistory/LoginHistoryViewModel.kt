/*
 * Backs the login-history list. It loads all saved users once, deletes users on request, and logs
 * in with a chosen user's token. Results reach the UI only through the read-only users and
 * loginResult LiveData, whose mutable sources stay private.
 */
package com.dalvanix.login.ui.loginhistory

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
import com.dalvanix.domain.auth.local.UserEntity
import com.dalvanix.domain.auth.model.LoginBySessionResponse
import kotlinx.coroutines.launch

class LoginHistoryViewModel(private val loginRepository: AuthRepository = loginRepository()) :
    ViewModel() {


    private val usersSource = MutableLiveData<List<UserEntity>>()

    /**
     * Runs once per ViewModel instance, so the stored users are fetched only when a new ViewModel
     * is created.
     */
    init {
        // Trigger the request
        viewModelScope.launch {
            usersSource.value = loginRepository.getAllUsers()

        }
    }



    private val loginResultSource = MutableLiveData<Resource<LoginBySessionResponse>>()


    val users: LiveData<List<UserEntity>>
        get() = usersSource




    val loginResult: LiveData<Resource<LoginBySessionResponse>>
        get() = loginResultSource


    /**
     * Removes the user from the repository only. usersSource is not reloaded, so observers of
     * users keep the earlier list.
     */
    fun deleteUserBySessionId(userEntity: UserEntity) {
        viewModelScope.launch {
            loginRepository.deleteUser(
                userEntity
            )
        }
    }


    fun loginWithToken(token: String) {
        viewModelScope.launch {
            // Loading is posted before the request so observers can show progress. Every outcome
            // after that replaces it.
            loginResultSource.postValue(Resource.loading())
            val loginResult = loginRepository.loginSessionByToken(token)
            when (loginResult) {
                is Result.Success -> loginResultSource.postValue(Resource.success(loginResult.data))
                is Result.Error -> {
                    // Network and unknown errors get fixed localized messages. Any other error
                    // shows its exception message with underscores turned into spaces, e.g.
                    // "INVALID_TOKEN" becomes "INVALID TOKEN". A null message becomes the text
                    // "null".
                    when (loginResult.error) {
                        is ErrorEntity.Network -> loginResultSource.postValue(
                            Resource.error(Application.appContext.getString(R.string.network_error)))
                        is ErrorEntity.Unknown -> loginResultSource.postValue(
                            Resource.error(Application.appContext.getString(R.string.error_occ)))
                        else -> loginResultSource.postValue(
                            Resource.error(loginResult.error.originalException.message.toString()
                                .replace("_", " ")))
                    }
                }
            }
        }
    }




}
