/*
 * Implements the remote authentication source. Each public suspend method runs its matching
 * internal request on the IO dispatcher. If that request throws, the exception is passed to
 * reportApiError on the Main dispatcher and returned as a ServiceUnavailable error. The internal
 * request methods call apiHandler and turn the Retrofit Response into a Result through
 * simpleResult or validateResult. Both converters decide mainly from the statusCode inside the
 * response body, and validateResult also maps 404 and 405 to validation errors whose text comes
 * from validationMessage.
 */
package com.dalvanix.domain.auth.remote

import android.os.Build
import app.common.ApplicationHolder
import com.dalvanix.avl.wintrack.R
import com.dalvanix.core.ErrorEntity
import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.AppSettingsBody
import com.dalvanix.domain.auth.model.AppSettingsResponse
import com.dalvanix.domain.auth.model.ForgetPasswordBody
import com.dalvanix.domain.auth.model.LoginBody
import com.dalvanix.domain.auth.model.LoginBySessionResponse
import com.dalvanix.domain.auth.model.LoginResponse
import com.dalvanix.domain.auth.model.ResetPasswordBody
import com.dalvanix.domain.auth.model.VerifyResetCodeBody
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.base.ServerErrorException
import com.dalvanix.module.remote.base.UnAuthorizedException
import com.dalvanix.module.remote.base.ValidationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import retrofit2.Response
import java.io.IOException
import java.util.Locale

/**
 * apiHandler is the only state the instance holds and defaults to the shared loginApiHandler
 * unless the caller passes another.
 */
class LoginRemoteDataSourceImpl(
    private val apiHandler: LoginApiHandler = loginApiHandler
) : AuthRemoteSource {
    override suspend fun getAppSettings(): Result<AppSettingsResponse> {
        val message = "Can't get app settings"
        // Only thrown exceptions reach the catch, so a Result.Error returned by the request, such
        // as a 401 statusCode, passes through to the caller unchanged.
        return try {
            withContext(Dispatchers.IO) {
                appSettingsRequest()
            }
        } catch (e: Exception) {
            // Reporting runs on the Main dispatcher, and the function then resumes in the caller's
            // context to build the error.
            withContext(Dispatchers.Main) { reportApiError(e, message) }
            // The original exception is kept as the cause of the IOException, while the fixed
            // message explains which call failed.
            Result.Error(ErrorEntity.ServiceUnavailable(IOException(message, e)))
        }
    }

    override suspend fun login(body: LoginBody): Result<LoginResponse> {
        val message = "Can't request Login"
        return try {
            withContext(Dispatchers.IO) {
                requestLogin(body)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { reportApiError(e, message) }
            Result.Error(ErrorEntity.ServiceUnavailable(IOException(message, e)))
        }
    }

    override suspend fun forgetPassword(body: ForgetPasswordBody): Result<BaseResponse> {
        val message = "Can't request forget password"
        return try {
            withContext(Dispatchers.IO) {
                forgetPasswordRequest(body)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { reportApiError(e, message) }
            Result.Error(ErrorEntity.ServiceUnavailable(IOException(message, e)))
        }
    }

    override suspend fun loginByToken(token: String): Result<LoginBySessionResponse> {
        val message = "Can't request Login By Token"
        return try {
            withContext(Dispatchers.IO) {
                loginByTokenRequest(token)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { reportApiError(e, message) }
            Result.Error(ErrorEntity.ServiceUnavailable(IOException(message, e)))
        }
    }

    override suspend fun resetPassword(body: ResetPasswordBody): Result<BaseResponse> {
        val message = "Can't request reset password"
        return try {
            withContext(Dispatchers.IO) {
                resetPasswordRequest(body)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { reportApiError(e, message) }
            Result.Error(ErrorEntity.ServiceUnavailable(IOException(message, e)))
        }
    }

    override suspend fun verifyResetCode(body: VerifyResetCodeBody): Result<BaseResponse> {
        val message = "Can't request verify reset code"
        return try {
            withContext(Dispatchers.IO) {
                verifyResetCodeRequest(body)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) { reportApiError(e, message) }
            Result.Error(ErrorEntity.ServiceUnavailable(IOException(message, e)))
        }
    }

    private fun reportApiError(e: Exception, message: String) {
    }

    /**
     * The request body is always a fresh AppSettingsBody wrapping a default Data, so this call
     * takes no arguments.
     */
    internal suspend fun appSettingsRequest(): Result<AppSettingsResponse> {
        return apiHandler.appSettings(AppSettingsBody(AppSettingsBody.Data()))
            .simpleResult()
    }

    internal suspend fun requestLogin(body: LoginBody): Result<LoginResponse> {
        // Builds the user agent from the app name, a fixed version and device fields. For example,
        // RELEASE 14, MODEL M, BRAND b, DEVICE d and language en give "App/2.0.5 (Android 14; M; b
        // d; en)". Locale.US fixes the formatting locale, while the last field still reports the
        // default language.
        val ua = String.format(
            Locale.US, "%s/%s (Android %s; %s; %s %s; %s)",
            ApplicationHolder.application.getString(R.string.app_name), "2.0.5",
            Build.VERSION.RELEASE, Build.MODEL, Build.BRAND, Build.DEVICE,
            Locale.getDefault().language
        )
        // Login uses simpleResult, so a body statusCode of 404 here becomes ServiceUnavailable
        // rather than ValidationError.
        return apiHandler.login(ua, body)
            .simpleResult()
    }

    /**
     * The password-recovery calls use validateResult, so a 404 or 405 statusCode carries the
     * server's field errors back to the caller.
     */
    internal suspend fun forgetPasswordRequest(body: ForgetPasswordBody): Result<BaseResponse> {
        return apiHandler.forgetPassword(body)
            .validateResult()
    }

    /**
     * The token is passed to the handler as given, with no checks on empty or blank values.
     */
    internal suspend fun loginByTokenRequest(token: String): Result<LoginBySessionResponse> {
        return apiHandler.loginByToken(token)
            .simpleResult()
    }

    internal suspend fun resetPasswordRequest(body: ResetPasswordBody): Result<BaseResponse> {
        return apiHandler.resetPassword(body)
            .validateResult()
    }

    internal suspend fun verifyResetCodeRequest(body: VerifyResetCodeBody): Result<BaseResponse> {
        return apiHandler.verifyResetCode(body)
            .validateResult()
    }



    /**
     * Converts a response whose HTTP status is 2xx by reading statusCode from the body. 200 gives
     * Success, 401 gives UnAuthorized, and any other code gives ServiceUnavailable carrying the
     * body's message.
     */
    private fun <T : BaseResponse> Response<T>.simpleResult(): Result<T> {
        return if (isSuccessful) {
            val responseBody = body()
            if (responseBody != null) {
                // The HTTP status alone is not enough: a 200 HTTP reply whose body says 500 still
                // ends in the else branch as an error.
                when (responseBody.statusCode) {
                    200 -> Result.Success(responseBody)
                    401 -> Result.Error(
                        ErrorEntity.UnAuthorized(
                            UnAuthorizedException(
                                responseBody.message.toString()
                            )
                        )
                    )

                    else -> Result.Error(
                        ErrorEntity.ServiceUnavailable(
                            ServerErrorException(responseBody.message.toString())
                        )
                    )
                }
            } else {
                // A successful HTTP status with no body is treated like an HTTP failure, and the
                // Response is wrapped in an HttpException.
                Result.Error(ErrorEntity.ServiceUnavailable(HttpException(this)))
            }
        } else {
            // For a non-2xx HTTP status the body is not read at all.
            Result.Error(ErrorEntity.ServiceUnavailable(HttpException(this)))
        }
    }

    /**
     * Same mapping as simpleResult, plus a 404 or 405 body statusCode that becomes
     * ValidationError.
     */
    private fun <T : BaseResponse> Response<T>.validateResult(): Result<T> {
        return if (isSuccessful) {
            val responseBody = body()
            if (responseBody != null) {
                when (responseBody.statusCode) {
                    200 -> Result.Success(responseBody)
                    404, 405 -> Result.Error(
                        ErrorEntity.ValidationError(
                            ValidationException(responseBody.validationMessage())
                        )
                    )

                    401 -> Result.Error(
                        ErrorEntity.UnAuthorized(
                            UnAuthorizedException(
                                responseBody.message.toString()
                            )
                        )
                    )

                    else -> Result.Error(
                        ErrorEntity.ServiceUnavailable(
                            ServerErrorException(responseBody.message.toString())
                        )
                    )
                }
            } else {
                Result.Error(ErrorEntity.ServiceUnavailable(HttpException(this)))
            }
        } else {
            Result.Error(ErrorEntity.ServiceUnavailable(HttpException(this)))
        }
    }

    /**
     * Joins the message with each error key and its messages. For example, message "Invalid" with
     * errors {"new_password": ["too short"]} gives "Invalid \nnew_password too short \n".
     */
    private fun BaseResponse.validationMessage(): String {
        var mess: String = "$message \n"
        val errors: Map<String, List<String>>? = this.errors
        // With null errors only the message line remains.
        if (errors != null) {
            for ((key, value) in errors) {
                mess += key + " "
                for (s in value) {
                    mess = "$mess$s \n"
                }
            }
        }
        // The replacement applies to the whole text, not only the keys. In the example the result
        // becomes "Invalid \nnew password too short \n", and underscores inside the message or
        // error texts are replaced as well.
        return mess.replace("_", " ")
    }
}
