/*
 * Logs an exception from the verify-reset-code request, then maps it to one ErrorEntity. The
 * mapping is the same as the one used for password resets.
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

// Logs a failed verify-reset-code call and maps its exception to an ErrorEntity.
internal fun LoginRemoteDataSourceImpl.verifyResetCodeSafeApiCall2(throwable: Exception, message: String): ErrorEntity {
    // Records the exception text, the caller's message and the stack trace under RetrofitError.
    Log.e("RetrofitError", "safeApiCall: ${throwable.message} $message", throwable)
    // The first matching branch wins. A timeout is also an IOException, so both branches give
    // Network, and any other exception becomes Unknown.
    return when (throwable) {
        is HttpException -> {
            // A 401 response means UnAuthorized. Any other HTTP status, such as 403, gives
            // ServiceUnavailable with the parsed error body message.
            if (throwable.code() == 401)
                ErrorEntity.UnAuthorized(UnAuthorizedException())
            else
                ErrorEntity.ServiceUnavailable(
                    ServerErrorException(extractErrorMessage(throwable.response()?.errorBody())),
                )
        }
        is SocketTimeoutException -> ErrorEntity.Network(throwable)
        is IOException -> ErrorEntity.Network(throwable)
        else -> ErrorEntity.Unknown(throwable)
    }
}
