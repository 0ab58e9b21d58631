/*
 * Holds the main screen's state as pairs of a private MutableLiveData written here and a read-only
 * LiveData for observers. Each write happens inside a viewModelScope coroutine, which runs on the
 * main thread, so setting value directly is allowed. The init block loads the current session
 * once; the other loads run only when the screen calls them. Repository results become Resource
 * values, success with data or error with a text chosen by errorText.
 */
package com.dalvanix.main

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ApplicationHolder
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.ErrorEntity
import com.dalvanix.core.Resource
import com.dalvanix.core.Result
import com.dalvanix.core.app.Application
import com.dalvanix.domain.auth.AuthRepository
import com.dalvanix.domain.auth.local.UserEntity
import com.dalvanix.domain.auth.loginRepository
import com.dalvanix.domain.auth.model.LoginBySessionResponse
import com.dalvanix.domain.home.repository.HomeRepository
import com.dalvanix.domain.home.repository.mainRepositoryImpl
import com.dalvanix.events.model.EventsCountResponse
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch

/** The signed-in session, the saved accounts, the unread count and the selected home tab. */
class MainViewModel(
    private val authRepository: AuthRepository = loginRepository(),
    private val homeRepository: HomeRepository = mainRepositoryImpl
) : ViewModel() {

    /**
     * Set once in init; holds an error Resource when no user is stored.
     */
    private val currentSession = MutableLiveData<Resource<UserEntity>>()
    val currentSessionLiveData: LiveData<Resource<UserEntity>> get() = currentSession

    private val allUsers = MutableLiveData<Resource<List<UserEntity>>>()
    val allUsersLiveData: LiveData<Resource<List<UserEntity>>> get() = allUsers

    /**
     * Written only by deleteUserById, so observers of this list see it only after a delete, while
     * getAllUsers feeds allUsers instead.
     */
    private val accounts = MutableLiveData<Resource<List<UserEntity>>>()
    val accountsLiveData: LiveData<Resource<List<UserEntity>>> get() = accounts

    private val loginResult = MutableLiveData<Resource<LoginBySessionResponse>>()
    val loginResultLiveData: LiveData<Resource<LoginBySessionResponse>> get() = loginResult

    private val eventsCount = MutableLiveData<Resource<EventsCountResponse>>()
    val eventsCountLiveData: LiveData<Resource<EventsCountResponse>> get() = eventsCount

    private val tab = MutableLiveData<Int>()
    val selectedTab: LiveData<Int> get() = tab

    /** Each read signs the current session out (AuthRepository.isLoggedIn) and holds whether that worked. */
    val selectedAccountFlag: LiveData<Boolean> get() = MutableLiveData(authRepository.isLoggedIn())

    init {
        viewModelScope.launch {
            // A null current user takes the elvis branch, so observers get an error_occ Resource
            // rather than a null value.
            currentSession.value = authRepository.getCurrentUser()?.let { Resource.success(it) }
                ?: Resource.error(Application.appContext.getString(R.string.error_occ))
        }
    }

    /** A copy in an ArrayList: MainActivity edits the list it gets. */
    fun getAllUsers() {
        viewModelScope.launch { allUsers.value = Resource.success(ArrayList(authRepository.getAllUsers())) }
    }

    fun deleteUserById(user: UserEntity) {
        viewModelScope.launch {
            authRepository.deleteUser(user)
            // The list is read again after deleteUser returns, in the same coroutine, so it
            // reflects the delete.
            accounts.value = Resource.success(ArrayList(authRepository.getAllUsers()))
        }
    }

    fun loginWithToken(token: String) {
        viewModelScope.launch {
            // Loading is set first so observers can show progress; the result replaces it in the
            // same coroutine once the call returns.
            loginResult.value = Resource.loading()
            loginResult.value = when (val result = authRepository.loginSessionByToken(token)) {
                is Result.Success -> Resource.success(result.data)
                is Result.Error -> Resource.error(errorText(result.error))
            }
        }
    }

    fun loadNotificationsCount() {
        viewModelScope.launch {
            eventsCount.value = when (val result = homeRepository.getUnreadNotificationsCount()) {
                is Result.Success -> Resource.success(result.data)
                is Result.Error -> Resource.error(errorText(result.error))
            }
        }
    }

    /** Failures are dropped: the data source lets network exceptions through. */
    fun registerDeviceToken() {
        viewModelScope.launch {
            val token = pushToken()
            // An empty token, which pushToken returns when the Firebase task fails, skips the
            // call.
            if (token.isNotEmpty()) runCatching { homeRepository.registerDeviceToken(token) }
        }
    }

    fun selectTab(section: Int) {
        tab.value = section
    }

    /**
     * Network and Unknown errors map to fixed strings; any other kind shows its exception message
     * with underscores turned into spaces, so INVALID_TOKEN becomes INVALID TOKEN, and a null
     * message becomes the text null.
     */
    private fun errorText(error: ErrorEntity): String = when (error) {
        is ErrorEntity.Network -> Application.appContext.getString(R.string.network_error)
        is ErrorEntity.Unknown -> Application.appContext.getString(R.string.error_occ)
        else -> error.originalException.message.toString().replace("_", " ")
    }

    /**
     * The Firebase push token. Without Google services (no FirebaseApp) a stand-in token, made once
     * per install and kept in the preferences, is used instead.
     */
    private suspend fun pushToken(): String {
        val context = ApplicationHolder.application
        if (FirebaseApp.getApps(context).isNotEmpty()) {
            // suspendCoroutine parks the coroutine until the Task listener resumes it once, with
            // the token or an empty string on failure.
            return suspendCoroutine { cont ->
                FirebaseMessaging.getInstance().token.addOnCompleteListener {
                    cont.resume(if (it.isSuccessful) it.result.orEmpty() else "")
                }
            }
        }
        // Without a FirebaseApp the token is the one stored under PUSH_TOKEN, or a new random UUID
        // saved there on first use, so later calls return the same value.
        val prefs = context.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
        return prefs.getString("PUSH_TOKEN", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("PUSH_TOKEN", it).apply() }
    }
}
