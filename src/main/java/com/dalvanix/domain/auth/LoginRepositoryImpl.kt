package com.dalvanix.domain.auth

import android.content.Context
import androidx.core.content.edit
import caching.Cache
import com.dalvanix.core.ErrorEntity
import com.dalvanix.core.Result
import com.dalvanix.core.fromJson
import com.dalvanix.core.getPreferencesGateway
import com.dalvanix.domain.auth.local.UserEntity
import com.dalvanix.domain.auth.local.appDatabase
import com.dalvanix.domain.auth.local.userToUserEntityMapper
import com.dalvanix.domain.auth.model.AppSettingsResponse
import com.dalvanix.domain.auth.model.ForgetPasswordBody
import com.dalvanix.domain.auth.model.LoginBody
import com.dalvanix.domain.auth.model.LoginBySessionResponse
import com.dalvanix.domain.auth.model.LoginData
import com.dalvanix.domain.auth.model.LoginResponse
import com.dalvanix.domain.auth.model.ResetPasswordBody
import com.dalvanix.domain.auth.model.UserModel
import com.dalvanix.domain.auth.model.VerifyResetCodeBody
import com.dalvanix.domain.auth.remote.AuthRemoteSource
import com.dalvanix.domain.auth.remote.loginDataSourceImpl
import com.dalvanix.domain.home.getCacheGateway
import com.dalvanix.domain.socket.AuthStatus
import com.dalvanix.domain.socket.AuthStatusStore
import com.dalvanix.domain.socket.authStatusRepository
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.base.UnAuthorizedException
import com.dalvanix.module.remote.base.getErrorHandler
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.crashlytics.ktx.setCustomKeys
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import app.common.ApplicationHolder
import app.common.PreferencesStore
import app.errors.ErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.session.UserMapper
import userhistory.data.UserHistoryDao

/**
 * Concrete implementation of [AuthRepository] that encapsulates all authentication logic.
 *
 * This class coordinates authentication-related data between remote and local data sources,
 * session management, and persistence.
 *
 * Dependencies:
 * @property loginRemoteDataSource The data source for network requests.
 * @property preference The gateway for reading/writing to SharedPreferences.
 * @property authStatusRepository The repository for updating the global application auth state.
 * @property usersDatabase The DAO for user data persistence.
 * @property mapper A mapper to convert API responses to database entities.
 * @property errorHandler A centralized error handler to process different error types.
 * @property cache A cache to store temporary data like units and statistics.
 */
class LoginRepositoryImpl(
    private val loginRemoteDataSource: AuthRemoteSource = loginDataSourceImpl,
    private val preference: PreferencesStore = getPreferencesGateway(),
    private val authStatusRepository: AuthStatusStore = authStatusRepository(),
    private val usersDatabase: UserHistoryDao = appDatabase().getUserDao(),
    private val mapper: UserMapper<UserEntity, LoginData> = userToUserEntityMapper(),
    private val errorHandler: ErrorHandler = getErrorHandler(),
    private val cache: Cache = getCacheGateway(),
) : AuthRepository {

    // In-memory cache for the logged-in user and their token for quick access.
    private var user: UserModel? = null
    /**
     * Once this is set, getCurrentUser uses it without reading KEY_TOKEN from preferences again.
     */
    private var token: String? = null

    /**
     * Helper function to clear cached data from previous sessions.
     * This is called on login and logout to prevent showing stale data to the next user.
     */
    private fun clearCachedData() {
        // These keys hold data fetched for a user. Clearing them on every login, token login and
        // logout keeps one account's units and statistics from showing up for the next.
        cache.remove("UNITS_KEY")
        cache.remove("ALL_UNITS_FETCHED_KEY")
        cache.remove("STATISTICS_KEY")
    }

    /**
     * Fetches application settings from the remote data source.
     */
    override suspend fun getAppSettings(): Result<AppSettingsResponse> {
        return loginRemoteDataSource.getAppSettings()
    }

    /**
     * Attempts to log the user in with the given credentials.
     * On success, it saves the user data and token to both the local database and SharedPreferences,
     * and updates the global authentication status to LOGGED_IN.
     *
     * @param body The login credentials.
     * @return A [Result] containing the login response or an error.
     */
    override suspend fun login(body: LoginBody): Result<LoginResponse> {
        val response = loginRemoteDataSource.login(body)

        // 1. Handle API and other errors.
        if (response is Result.Error) {
            // The original exception is passed through errorHandler again, so callers get the
            // handler's classification rather than the remote source's error as-is.
            return Result.Error(errorHandler.handle(errorException = response.error.originalException))
        }

        // 2. Process the successful login response.
        response as Result.Success
        // When data is null nothing is persisted, yet the status below is still set to LOGGED_IN
        // and success is returned.
        response.data.data?.let { loginData ->
            // Persist the user's model locally in SharedPreferences.
            loginData.user?.let {
                // If the response has no user, both the in-memory user and LOGGED_IN_USER_KEY keep
                // their previous values.
                this.user = it
                // getCurrentUser reads this JSON back with fromJson<UserModel>, so both sides must
                // agree on the UserModel shape.
                val userJson = Gson().toJson(it, UserModel::class.java)
                ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                    .edit { putString("LOGGED_IN_USER_KEY", userJson) }
            }

            // Clear any old cached data upon a new login.
            clearCachedData()

            // Persist the new token and session ID.
            this.token = loginData.token
            // Each edit block is a separate write, and core-ktx edit applies asynchronously by
            // default. A crash between them can leave the token saved without the session ID.
            ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .edit { putString("KEY_TOKEN", loginData.token) }

            ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .edit { putString("SESSION_ID", loginData.sessionId) }

            // Save the user's full entity to the local database.
            withContext(Dispatchers.IO) {
                // insertUser is a database call, so it runs off the caller's dispatcher on IO.
                usersDatabase.insertUser(mapper.map(input = loginData))
            }
        }

        // 3. Update the application's global authentication state.
        authStatusRepository.authStatus = AuthStatus.LOGGED_IN

        // 4. Return the success data.
        return Result.Success(data = response.data)
    }

    /**
     * Attempts to re-authenticate the user with the token saved in SharedPreferences.
     * If there is no saved token, an unauthorized error is returned. If the token is rejected
     * (Unauthorized or AccessDenied), the stored session data is cleared.
     *
     * @return A [Result] containing the session response or an error.
     */
    override suspend fun loginSessionByToken(): Result<LoginBySessionResponse> {
        // 1. Load the saved token; without one the session can't be restored.
        val savedToken = ApplicationHolder.application
            .getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
            .getString("KEY_TOKEN", "")!!
        // getString falls back to "" when the key is absent, so this empty check covers both a
        // missing token and a blank one. Nothing is sent to the server in either case.
        if (savedToken.isEmpty()) {
            // This resets the crash-report email key so reports filed while no one is logged in
            // don't carry an earlier user's email.
            Firebase.crashlytics.setCustomKeys { key("email", "N/A") }
            return Result.Error(ErrorEntity.UnAuthorized(UnAuthorizedException()))
        }

        // 2. Attempt to login using the saved token.
        val response = loginRemoteDataSource.loginByToken(savedToken)

        // 3. Handle success.
        if (response is Result.Success) {
            // If data is null the token is not rewritten and the cache is kept, but the status
            // still becomes LOGGED_IN.
            response.data.data?.let { loginData ->
                loginData.user?.let { user ->
                    this.user = user
                    val userJson = Gson().toJson(user, UserModel::class.java)
                    ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                        .edit { putString("LOGGED_IN_USER_KEY", userJson) }
                    // Tags later crash reports with this user's email, matching the "N/A" reset
                    // used when no token is saved.
                    Firebase.crashlytics.setCustomKeys { key("email", user.email) }
                }
                // The token that was sent is written back unchanged, because this response is only
                // used for the user and session ID.
                this.token = savedToken
                ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                    .edit { putString("KEY_TOKEN", savedToken) }
                ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                    .edit { putString("SESSION_ID", loginData.sessionId) }
                // Here the cache is cleared after the new session data is stored, while login
                // clears it before storing the token.
                clearCachedData()
            }

            // Update global auth state to confirm the user is active.
            authStatusRepository.authStatus = AuthStatus.LOGGED_IN
            return Result.Success(data = response.data)
        }

        // 4. Handle failure.
        response as Result.Error

        // If the token is invalid, clear all local session data.
        if (response.error == ErrorEntity.UnAuthorized(response.error.originalException) ||
            response.error == ErrorEntity.AccessDenied(response.error.originalException)
        ) {
            // Only Unauthorized or AccessDenied wipe the session. Other failures, such as network
            // errors, keep the stored token so a later retry can still restore the session.
            withContext(Dispatchers.IO) {
                // This removes the database row stored under the rejected token along with the
                // preference keys, so getCurrentUser finds nothing afterwards.
                usersDatabase.deleteByToken(savedToken)
                preference.removeKey(key = "LOGGED_IN_USER_KEY")
                preference.removeKey(key = "SESSION_ID")
                preference.removeKey(key = "KEY_TOKEN")
            }
        }

        // Return the handled error.
        return Result.Error(errorHandler.handle(errorException = response.error.originalException))
    }

    /**
     * Retrieves the current user's data from local storage. If the user is authenticated with a token,
     * it loads the user model and returns the user's database entity.
     *
     * @return The corresponding [UserEntity] or null if no user is logged in.
     */
    override suspend fun getCurrentUser(): UserEntity? {
        // 1. Retrieve the token from SharedPreferences if it's not already in memory.
        val retrievedToken =
            token ?: ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .getString("KEY_TOKEN", "")!!

        // 2. If there is no token, no user is logged in.
        if (retrievedToken.isEmpty()) return null

        // 3. Retrieve the user model (run on IO dispatcher).
        return withContext(Dispatchers.IO) {
            // Get the user model from SharedPreferences.
            user = ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                .getString("LOGGED_IN_USER_KEY", "")!!
                .fromJson<UserModel>()

            // 4. Return the entity from the local database.
            return@withContext user?.id?.let { userId -> usersDatabase.findUserById(userId) }
        }
    }

    /**
     * Resets the authentication state to logged out.
     * Clears all persisted session data from SharedPreferences and the cache.
     * @return true if the user is confirmed to be logged out, false otherwise.
     */
    override fun isLoggedIn(): Boolean {
        // 1. Update the global auth state to LOGGED_OUT.
        authStatusRepository.authStatus = AuthStatus.LOGGED_OUT

        // 2. Remove all session-related data from SharedPreferences.
        preference.removeKey(key = "SESSION_ID")
        // This call ends the session rather than only checking it. It returns true only when the
        // user key is gone and the auth status reads LOGGED_OUT.
        preference.removeKey(key = "LOGGED_IN_USER_KEY")
        preference.removeKey(key = "KEY_TOKEN")

        // 3. Clear any temporary data from the cache.
        clearCachedData()

        // 4. Verify that the logout was successful.
        return !preference.hasKey(key = "LOGGED_IN_USER_KEY")
                && authStatusRepository.authStatus == AuthStatus.LOGGED_OUT
    }

    /**
     * Retrieves a list of all users stored in the local database.
     */
    override suspend fun getAllUsers(): List<UserEntity> = withContext(Dispatchers.IO) {
        // The query runs on IO so the calling coroutine's dispatcher is not blocked.
        usersDatabase.getAllUsers()
    }

    /**
     * Sends a request to initiate the password reset process.
     */
    override suspend fun forgetPassword(body: ForgetPasswordBody): Result<BaseResponse> {
        val response = loginRemoteDataSource.forgetPassword(body)
        if (response is Result.Error)
            // Same pattern as login: a failure is reclassified by errorHandler, and a success is
            // returned as received.
            return Result.Error(errorHandler.handle(response.error.originalException))
        return response
    }

    /**
     * Attempts to re-authenticate a user using the given session token.
     * If the token is invalid (Unauthorized or AccessDenied), it clears all session data.
     *
     * @return A [Result] containing the session response or an error.
     */
    override suspend fun loginSessionByToken(token: String): Result<LoginBySessionResponse> {
        // 1. Attempt to login using the provided token.
        val response = loginRemoteDataSource.loginByToken(token)

        // 2. Handle success.
        if (response is Result.Success) {
            // Unlike the parameterless overload, this one writes the user row to the database
            // here. It stamps the row with the given token so a later deleteByToken(token) can
            // find it.
            response.data.data?.let { loginData ->
                // Persist the user data and token again to reinforce the session.
                withContext(Dispatchers.IO) {
                    val userEntity = mapper.map(input = loginData)
                    // The mapped entity's token is overwritten with the caller's token, whatever
                    // the mapper filled in from loginData.
                    userEntity.token = token
                    usersDatabase.insertUser(userEntity)
                }

                loginData.user?.let { user ->
                    this.user = user
                    val userJson = Gson().toJson(user, UserModel::class.java)
                    ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).edit {
                        putString("LOGGED_IN_USER_KEY", userJson)
                    }
                }
                clearCachedData()
                // The given token replaces whatever token was saved before, in memory and in
                // preferences.
                this.token = token
                ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE).edit {
                    putString("KEY_TOKEN", token)
                }
                ApplicationHolder.application.getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE)
                    .edit { putString("SESSION_ID", loginData.sessionId) }
            }

            // Update global auth state to confirm the user is active.
            authStatusRepository.authStatus = AuthStatus.LOGGED_IN
            return Result.Success(data = response.data)
        }

        // 3. Handle failure.
        response as Result.Error

        // If the token is invalid, clear all local session data.
        if (response.error == ErrorEntity.UnAuthorized(response.error.originalException) ||
            response.error == ErrorEntity.AccessDenied(response.error.originalException)
        ) {
            withContext(Dispatchers.IO) {
                // This deletes the row keyed by the caller's token, not the token previously saved
                // in preferences.
                usersDatabase.deleteByToken(token)
                preference.removeKey(key = "LOGGED_IN_USER_KEY")
                preference.removeKey(key = "SESSION_ID")
                preference.removeKey(key = "KEY_TOKEN")
            }
        }

        // Return the handled error.
        return Result.Error(errorHandler.handle(errorException = response.error.originalException))
    }

    /**
     * Deletes the stored user that has the same token as the given entity.
     *
     * @param user The user entity to delete.
     * @return true if the user is no longer present in the local database.
     */
    override suspend fun deleteUser(user: UserEntity): Boolean = withContext(Dispatchers.IO) {
        // Every row with this token is removed. The result is true when, after deletion, no stored
        // entity equals the one given.
        usersDatabase.deleteByToken(user.token)
        // Confirm the user is gone.
        usersDatabase.getAllUsers().contains(user).not()
    }

    /**
     * Resets the user's password.
     */
    override suspend fun resetPassword(body: ResetPasswordBody): Result<BaseResponse> {
        val response = loginRemoteDataSource.resetPassword(body)
        if (response is Result.Error)
            return Result.Error(errorHandler.handle(response.error.originalException))
        return response
    }

    /**
     * Verifies the reset code sent to the user during the password reset flow.
     */
    override suspend fun verifyResetCode(body: VerifyResetCodeBody): Result<BaseResponse> {
        val response = loginRemoteDataSource.verifyResetCode(body)
        if (response is Result.Error)
            return Result.Error(errorHandler.handle(response.error.originalException))
        return response
    }
}
