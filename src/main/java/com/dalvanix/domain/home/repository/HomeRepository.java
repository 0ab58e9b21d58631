/*
 * Suspending repository calls for the home screen, with every result wrapped in Result. The
 * device-token methods take the bare token string, whereas the remote data source takes a
 * DeviceBody.
 */
package com.dalvanix.domain.home.repository;

import com.dalvanix.core.Result;
import com.dalvanix.domain.home.model.UnitsListBody;
import com.dalvanix.events.model.EventsCountResponse;
import com.dalvanix.module.remote.base.BaseResponse;
import com.dalvanix.trackers.model.response.UnitsResponse;

import kotlin.coroutines.Continuation;

public interface HomeRepository {

    Object registerDeviceToken(String token, Continuation<? super Result<BaseResponse>> continuation);

    Object unRegisterDeviceToken(String token, Continuation<? super Result<BaseResponse>> continuation);

    Object getUnitsList(UnitsListBody body, Continuation<? super Result<UnitsResponse>> continuation);

    Object getUnreadNotificationsCount(Continuation<? super Result<EventsCountResponse>> continuation);

}
