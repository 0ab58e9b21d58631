/*
 * Declares the auth operations callers use as Kotlin suspend functions seen from Java: each takes
 * a Continuation and returns Object, which is either the result or the coroutine suspension
 * marker. Server calls arrive wrapped in Result, while the stored-user operations at the end yield
 * plain lists, booleans or entities, and isLoggedIn answers without suspending.
 */
package com.dalvanix.domain.auth;

import com.dalvanix.core.Result;
import com.dalvanix.domain.auth.local.UserEntity;
import com.dalvanix.domain.auth.model.AppSettingsResponse;
import com.dalvanix.domain.auth.model.ForgetPasswordBody;
import com.dalvanix.domain.auth.model.LoginBody;
import com.dalvanix.domain.auth.model.LoginBySessionResponse;
import com.dalvanix.domain.auth.model.LoginResponse;
import com.dalvanix.domain.auth.model.ResetPasswordBody;
import com.dalvanix.domain.auth.model.VerifyResetCodeBody;
import com.dalvanix.module.remote.base.BaseResponse;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface AuthRepository {
    Object login(LoginBody body, Continuation<? super Result<LoginResponse>> continuation);

    Object forgetPassword(ForgetPasswordBody body, Continuation<? super Result<BaseResponse>> continuation);

    Object verifyResetCode(VerifyResetCodeBody body, Continuation<? super Result<BaseResponse>> continuation);

    Object resetPassword(ResetPasswordBody body, Continuation<? super Result<BaseResponse>> continuation);

    boolean isLoggedIn();

    Object getAppSettings(Continuation<? super Result<AppSettingsResponse>> continuation);
    /**
     * Two overloads share this name: this one takes no token argument, and the next takes the
     * token explicitly.
     */
    Object loginSessionByToken(Continuation< ? super Result<LoginBySessionResponse>> continuation);

    Object loginSessionByToken(String token, Continuation<? super Result<LoginBySessionResponse>> continuation);

    Object getAllUsers( Continuation<? super List<UserEntity>> continuation);

    Object deleteUser(UserEntity userEntity, Continuation<? super Boolean> continuation);

    Object getCurrentUser(Continuation<? super UserEntity> continuation);



}
