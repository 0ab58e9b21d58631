/*
 * Retrofit endpoint declarations for the home screen, written as Kotlin suspend functions. The
 * trailing Continuation parameter makes each call suspend, and each call yields the Retrofit
 * Response with its status and parsed body.
 */
package com.dalvanix.domain.home.remote;

import com.dalvanix.domain.auth.model.DeviceBody;
import com.dalvanix.domain.auth.model.StatisticsResponse;
import com.dalvanix.domain.home.model.UnitsListBody;
import com.dalvanix.events.model.EventsCountResponse;
import com.dalvanix.module.remote.base.BaseResponse;
import com.dalvanix.trackers.model.response.UnitsResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MainApiHandler {

    @POST("/user/device-tokens/subscribe")
    Object registerDeviceToken(@Body DeviceBody body, Continuation<? super Response<BaseResponse>> continuation);

    @POST("/user/device-tokens/unsubscribe")
    Object unRegisterDeviceToken(@Body DeviceBody body, Continuation<? super Response<BaseResponse>> continuation);

    /**
     * Unlike the other paths, this one has no leading slash, so Retrofit resolves it relative to
     * the base URL's path rather than the host root. The token travels as a query parameter and
     * the POST carries no body.
     */
    @POST("units/statistics")
    Object getStatistics(@Query("token") String token, Continuation<? super Response<StatisticsResponse>> continuation);

    @POST("/units/lists")
    Object getUnitsList(@Body UnitsListBody body, Continuation<? super Response<UnitsResponse>> continuation);

    @POST("/events/unreadCount")
    Object getUnreadNotificationsCount(Continuation<? super Response<EventsCountResponse>> continuation);

}
