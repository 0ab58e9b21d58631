/*
 * Retrofit service in which every method sends a POST and suspends until the call completes,
 * yielding the raw Response so callers can read the status code and error body as well as the
 * parsed body. Because every path begins with a slash, Retrofit resolves it against the host root
 * of the base URL and drops any path segment the base URL carries.
 */
package com.dalvanix.domain.auth.remote;

import com.dalvanix.domain.auth.model.AppSettingsBody;
import com.dalvanix.domain.auth.model.AppSettingsResponse;
import com.dalvanix.domain.auth.model.ForgetPasswordBody;
import com.dalvanix.domain.auth.model.LoginBody;
import com.dalvanix.domain.auth.model.LoginBySessionBody;
import com.dalvanix.domain.auth.model.LoginBySessionResponse;
import com.dalvanix.domain.auth.model.LoginResponse;
import com.dalvanix.domain.auth.model.ResetPasswordBody;
import com.dalvanix.domain.auth.model.VerifyResetCodeBody;
import com.dalvanix.module.remote.base.BaseResponse;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginApiHandler {
    /**
     * Only login sends a User-Agent header, taken from the argument on each call.
     */
    @POST("/auth/login")
    Object login(@Header("User-Agent") String userAgent, @Body LoginBody body, Continuation<? super Response<LoginResponse>> continuation);

    /**
     * This method and loginByToken both post to /auth/session: this one sends a LoginBySessionBody
     * as the request body, while the other sends only a token query parameter and no body.
     */
    @POST("/auth/session")
    Object loginBySessionId(@Body LoginBySessionBody body, Continuation<? super Response<LoginBySessionResponse>> continuation);

    @POST("/auth/forgot")
    Object forgetPassword(
            @Body ForgetPasswordBody body,
            Continuation<? super Response<BaseResponse>> continuation
    );

    @POST("/auth/verify")
    Object verifyResetCode(
            @Body VerifyResetCodeBody body,
            Continuation<? super Response<BaseResponse>> continuation
    );

    @POST("/auth/reset")
    Object resetPassword(
            @Body ResetPasswordBody body,
            Continuation<? super Response<BaseResponse>> continuation
    );

    @POST("/home/appSettings")
    Object appSettings(
            @Body AppSettingsBody body,
            Continuation<? super Response<AppSettingsResponse>> continuation
    );



    @POST("/auth/session")
    Object loginByToken(
            @Query("token") String token,  // Sends ?token=abc123 in URL
            Continuation<? super Response<LoginBySessionResponse>> continuation
    );


}
