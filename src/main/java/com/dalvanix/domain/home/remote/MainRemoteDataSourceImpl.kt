/*
 * Fetches home-screen data (the units list and the unread notification count) and registers or
 * unregisters a device token through a MainApiHandler. Each request first checks the HTTP status,
 * then the statusCode inside the response body: 200 becomes Success, 401 becomes UnAuthorized, and
 * any other code becomes ServiceUnavailable. The two fetch calls run their request on
 * Dispatchers.IO. They catch any thrown Exception, log it and turn it into an ErrorEntity on
 * Dispatchers.Main. The device-token calls have no try block, so a thrown exception reaches their
 * caller.
 */
package com.dalvanix.domain.home.remote

import android.util.Log
import app.common.ApiClientFactory
import app.errors.extractErrorMessage
import com.dalvanix.core.ErrorEntity
import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.DeviceBody
import com.dalvanix.domain.home.model.UnitsListBody
import com.dalvanix.events.model.EventsCountResponse
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.module.remote.base.ServerErrorException
import com.dalvanix.module.remote.base.UnAuthorizedException
import com.dalvanix.trackers.model.response.UnitsResponse
import java.io.IOException
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Callers can pass their own MainApiHandler; otherwise one is created through ApiClientFactory and
 * cast to MainApiHandler.
 */
class MainRemoteDataSourceImpl(
    private val apiHandler: MainApiHandler = ApiClientFactory.create(MainApiHandler::class.java) as MainApiHandler
) : HomeRemoteDataSource {

    /**
     * Checks the result in two stages. isSuccessful covers only the HTTP code, and the body's
     * statusCode then picks the outcome. For example, HTTP 200 with a body statusCode of 401 gives
     * UnAuthorized carrying the body message, or an empty string if the message is null.
     */
    private suspend fun getUnitsRequest(body: UnitsListBody): Result<UnitsResponse> {
        val response = apiHandler.getUnitsList(body)
        if (response.isSuccessful) {
            // A null body skips the when block and falls through to the final return, just as a
            // non-2xx response does.
            response.body()?.let {
                return when (it.statusCode) {
                    200 -> {
                        Result.Success(it)
                    }

                    401 -> {
                        Result.Error(ErrorEntity.UnAuthorized(UnAuthorizedException(it.message ?: "")))
                    }

                    // A 500 and any other unlisted body code produce the same ServiceUnavailable
                    // result.
                    500 -> {
                        Result.Error(ErrorEntity.ServiceUnavailable(ServerErrorException(it.message ?: "")))
                    }

                    else -> {
                        Result.Error(ErrorEntity.ServiceUnavailable(ServerErrorException(it.message ?: "")))
                    }
                }
            }
        }
        // Reached for a non-2xx HTTP code or an empty body. The HttpException is returned inside
        // the Result, not thrown, so the catch in getUnitsList does not see it.
        return Result.Error(ErrorEntity.ServiceUnavailable(HttpException(response)))
    }

    /**
     * Uses the same two-stage status check as getUnitsRequest, applied to the unread-notifications
     * endpoint.
     */
    private suspend fun getUnreadNotificationCountRequest(): Result<EventsCountResponse> {
        val response = apiHandler.getUnreadNotificationsCount()
        if (response.isSuccessful) {
            response.body()?.let {
                return when (it.statusCode) {
                    200 -> {
                        Result.Success(it)
                    }

                    401 -> {
                        Result.Error(ErrorEntity.UnAuthorized(UnAuthorizedException(it.message ?: "")))
                    }

                    500 -> {
                        Result.Error(ErrorEntity.ServiceUnavailable(ServerErrorException(it.message ?: "")))
                    }

                    else -> {
                        Result.Error(ErrorEntity.ServiceUnavailable(ServerErrorException(it.message ?: "")))
                    }
                }
            }
        }
        return Result.Error(ErrorEntity.ServiceUnavailable(HttpException(response)))
    }

    /**
     * The message text is only appended to the log line. It does not go into the returned error.
     */
    override suspend fun getUnitsList(body: UnitsListBody): Result<UnitsResponse> {
        val errorMessage = "error getting units from server"
        return try {
            // Moves the blocking network call off the caller's dispatcher. Whatever
            // getUnitsRequest returns is passed through unchanged.
            withContext(Dispatchers.IO) {
                getUnitsRequest(body)
            }
        } catch (e: Exception) {
            // Both the logging and the mapping from exception to ErrorEntity run on the main
            // dispatcher before the Result is returned.
            Result.Error(withContext(Dispatchers.Main) {
                Log.e("RetrofitError", "safeApiCall: ${e.message} $errorMessage", e)
                when (e) {
                    is HttpException -> {
                        // A thrown HTTP 401 becomes UnAuthorized with no message. Any other HTTP
                        // code takes its message from the error body through extractErrorMessage.
                        when (e.code()) {
                            401 -> {
                                ErrorEntity.UnAuthorized(UnAuthorizedException())
                            }

                            else -> {
                                val msg = extractErrorMessage(e.response()?.errorBody())
                                ErrorEntity.ServiceUnavailable(ServerErrorException(msg))
                            }
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        // Timeouts and other I/O failures map to Network and keep the original
                        // exception.
                        ErrorEntity.Network(e)
                    }

                    else -> {
                        // Any other Exception is wrapped as Unknown, so this method returns a
                        // Result for every caught Exception.
                        ErrorEntity.Unknown(e)
                    }
                }


            })
        }
    }

    /**
     * Uses the same dispatcher switch, logging and exception mapping as getUnitsList, applied to
     * getUnreadNotificationCountRequest.
     */
    override suspend fun getUnreadNotificationsCount(): Result<EventsCountResponse> {
        val errorMessage = "error getting unread notifications count from server"
        return try {
            withContext(Dispatchers.IO) {
                getUnreadNotificationCountRequest()
            }
        } catch (e: Exception) {
            Result.Error(withContext(Dispatchers.Main) {
                Log.e("RetrofitError", "safeApiCall: ${e.message} $errorMessage", e)
                when (e) {
                    is HttpException -> {
                        when (e.code()) {
                            401 -> {
                                ErrorEntity.UnAuthorized(UnAuthorizedException())
                            }

                            else -> {
                                val msg = extractErrorMessage(e.response()?.errorBody())
                                ErrorEntity.ServiceUnavailable(ServerErrorException(msg))
                            }
                        }
                    }

                    is SocketTimeoutException, is IOException -> {
                        ErrorEntity.Network(e)
                    }

                    else -> {
                        ErrorEntity.Unknown(e)
                    }
                }


            })
        }
    }

    /**
     * Runs on the caller's dispatcher with no try block, so network exceptions propagate. Status
     * codes are read the same way as in the private request helpers.
     */
    override suspend fun registerDeviceToken(body: DeviceBody): Result<BaseResponse> {
        val response = apiHandler.registerDeviceToken(body)
        if (response.isSuccessful) {
            response.body()?.let {
                return when (it.statusCode) {
                    200 -> {
                        Result.Success(it)
                    }

                    401 -> {
                        Result.Error(ErrorEntity.UnAuthorized(UnAuthorizedException(it.message ?: "")))
                    }

                    500 -> {
                        Result.Error(ErrorEntity.ServiceUnavailable(ServerErrorException(it.message ?: "")))
                    }

                    else -> {
                        Result.Error(ErrorEntity.ServiceUnavailable(ServerErrorException(it.message ?: "")))
                    }
                }
            }
        }
        return Result.Error(ErrorEntity.ServiceUnavailable(HttpException(response)))
    }

    /**
     * Mirrors registerDeviceToken but calls the unregister endpoint, with the same status mapping
     * and the same lack of exception handling.
     */
    override suspend fun unRegisterDeviceToken(body: DeviceBody): Result<BaseResponse> {
        val response = apiHandler.unRegisterDeviceToken(body)
        if (response.isSuccessful) {
            response.body()?.let {
                return when (it.statusCode) {
                    200 -> {
                        Result.Success(it)
                    }

                    401 -> {
                        Result.Error(ErrorEntity.UnAuthorized(UnAuthorizedException(it.message ?: "")))
                    }

                    500 -> {
                        Result.Error(ErrorEntity.ServiceUnavailable(ServerErrorException(it.message ?: "")))
                    }

                    else -> {
                        Result.Error(ErrorEntity.ServiceUnavailable(ServerErrorException(it.message ?: "")))
                    }
                }
            }
        }
        return Result.Error(ErrorEntity.ServiceUnavailable(HttpException(response)))
    }
}
