/*
 * Logs an exception from the login-by-token request and turns it into an ErrorEntity,
 * distinguishing an unauthorized reply from other HTTP errors, network failures and anything
 * unexpected.
 */
package com.dalvanix.domain.auth.remote

import android.util.Log
import app.errors.extractErrorMessage
import com.dalvanix.core.ErrorEntity
import com.dalvanix.module.remote.base.ServerErrorException
import com.dalvanix.module.remote.base.UnAuthorizedException
import java.io.IOException
import java.net.SocketTimeoutException
import retrofit2.HttpException

fun loginByTokenErrorEntity(
    exception: Exception,
    errorMessage: String?
): ErrorEntity {
    Log.e("RetrofitError", "safeApiCall: ${exception.message} $errorMessage", exception)
    return when (exception) {
        is HttpException -> {
            val code = exception.code()
            // A rejected token answered with 401 becomes UnAuthorized, and no message is read from
            // the body.
            if (code == 401) {
                ErrorEntity.UnAuthorized(UnAuthorizedException())
            } else {
                // Error body text, if any, is carried in ServerErrorException.
                val errorBody = exception.response()?.errorBody()
                ErrorEntity.ServiceUnavailable(ServerErrorException(extractErrorMessage(errorBody)))
            }
        }

        is SocketTimeoutException,
        is IOException ->
            ErrorEntity.Network(exception)

        else -> ErrorEntity.Unknown(exception)
    }
}
