/*
 * Turns exceptions from remote calls into ErrorEntity categories. Transport failures become
 * Network errors, HTTP failures are sorted by status code, and the app's own server, validation
 * and authorization exceptions map to matching entities. Anything else falls back to Unknown.
 */
package app.errors

import com.dalvanix.core.ErrorEntity
import com.dalvanix.module.remote.base.ServerErrorException
import com.dalvanix.module.remote.base.UnAuthorizedException
import com.dalvanix.module.remote.base.ValidationException
import java.io.IOException
import java.net.HttpURLConnection
import retrofit2.HttpException

class DefaultErrorMapper : ErrorHandler {
    override fun handle(exception: Exception): ErrorEntity {
        // IOException is matched first, so a subclass of it is always reported as Network before
        // any later branch is checked.
        return when (exception) {
            is IOException -> ErrorEntity.Network(exception)
            is HttpException -> when (exception.code()) {
                // Both 400 and 403 produce AccessDenied.
                HttpURLConnection.HTTP_BAD_REQUEST -> ErrorEntity.AccessDenied(exception)
                HttpURLConnection.HTTP_NOT_FOUND -> ErrorEntity.NotFound(exception)
                HttpURLConnection.HTTP_UNAUTHORIZED -> ErrorEntity.UnAuthorized(exception)
                HttpURLConnection.HTTP_FORBIDDEN -> ErrorEntity.AccessDenied(exception)
                HttpURLConnection.HTTP_INTERNAL_ERROR, HttpURLConnection.HTTP_UNAVAILABLE -> ErrorEntity.ServiceUnavailable(exception)
                // A 504 is grouped with transport failures, so callers handle it like a lost
                // connection.
                HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> ErrorEntity.Network(exception)
                else -> ErrorEntity.Unknown(exception)
            }
            is ServerErrorException -> ErrorEntity.ServiceUnavailable(exception)
            is ValidationException -> ErrorEntity.ValidationError(exception)
            is UnAuthorizedException -> ErrorEntity.UnAuthorized(exception)
            else -> ErrorEntity.Unknown(exception)
        }
    }
}
