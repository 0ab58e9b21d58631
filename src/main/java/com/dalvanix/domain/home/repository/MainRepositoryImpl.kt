/*
 * Passes the home screen's requests to a remote data source: device-token registration and
 * removal, the paged units list and the unread notifications count. Only the token calls build
 * anything, wrapping the raw token in a DeviceBody; the other calls hand their input and result
 * through unchanged.
 */
package com.dalvanix.domain.home.repository

import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.DeviceBody
import com.dalvanix.domain.home.model.UnitsListBody
import com.dalvanix.domain.home.remote.HomeRemoteDataSource
import com.dalvanix.domain.home.remote.MainRemoteDataSourceImpl
import com.dalvanix.events.model.EventsCountResponse
import com.dalvanix.module.remote.base.BaseResponse
import com.dalvanix.trackers.model.response.UnitsResponse

/** Shared by every caller, built on first use. */
val mainRepositoryImpl: HomeRepository by lazy { MainRepositoryImpl(MainRemoteDataSourceImpl()) }

class MainRepositoryImpl(private val remote: HomeRemoteDataSource) : HomeRepository {
    /**
     * Registering and unregistering wrap the token the same way and differ only in the remote
     * call.
     */
    override suspend fun registerDeviceToken(token: String): Result<BaseResponse> =
        remote.registerDeviceToken(DeviceBody(DeviceBody.Data(token)))

    override suspend fun unRegisterDeviceToken(token: String): Result<BaseResponse> =
        remote.unRegisterDeviceToken(DeviceBody(DeviceBody.Data(token)))

    override suspend fun getUnitsList(body: UnitsListBody): Result<UnitsResponse> = remote.getUnitsList(body)

    override suspend fun getUnreadNotificationsCount(): Result<EventsCountResponse> =
        remote.getUnreadNotificationsCount()
}
