/*
 * Suspending calls, each taking a Kotlin Continuation, that register or unregister a device token,
 * fetch the units list and fetch the unread event count, with every outcome wrapped in a Result
 * rather than a raw HTTP response.
 */
package com.dalvanix.domain.home.remote;

import com.dalvanix.core.Result;
import com.dalvanix.domain.auth.model.DeviceBody;
import com.dalvanix.domain.home.model.UnitsListBody;
import com.dalvanix.events.model.EventsCountResponse;
import com.dalvanix.module.remote.base.BaseResponse;
import com.dalvanix.trackers.model.response.UnitsResponse;

import kotlin.coroutines.Continuation;

public interface HomeRemoteDataSource {

    Object registerDeviceToken(DeviceBody body, Continuation<? super Result<BaseResponse>> continuation);

    Object unRegisterDeviceToken(DeviceBody body, Continuation<? super Result<BaseResponse>> continuation);

    Object getUnitsList(UnitsListBody body, Continuation<? super Result<UnitsResponse>> continuation);

    Object getUnreadNotificationsCount(Continuation<? super Result<EventsCountResponse>> continuation);
}
