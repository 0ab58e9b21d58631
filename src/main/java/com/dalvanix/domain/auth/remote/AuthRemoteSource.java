/*
 * Declares the server-facing auth calls as Kotlin suspend functions seen from Java, each taking a
 * Continuation and resolving to a Result. It covers login, the three password-reset requests, app
 * settings and token login; unlike the repository, it has no login-status check or stored-user
 * operations.
 */
package com.dalvanix.domain.auth.remote;

import com.dalvanix.core.Result;
import com.dalvanix.domain.auth.model.AppSettingsResponse;
import com.dalvanix.domain.auth.model.ForgetPasswordBody;
import com.dalvanix.domain.auth.model.LoginBody;
import com.dalvanix.domain.auth.model.LoginBySessionResponse;
import com.dalvanix.domain.auth.model.LoginResponse;
import com.dalvanix.domain.auth.model.ResetPasswordBody;
import com.dalvanix.domain.auth.model.VerifyResetCodeBody;
import com.dalvanix.module.remote.base.BaseResponse;

import kotlin.coroutines.Continuation;

public interface AuthRemoteSource {
    Object login(LoginBody body, Continuation<? super Result<LoginResponse>> continuation);
    Object forgetPassword(
            ForgetPasswordBody body,
            Continuation<? super Result<BaseResponse>> continuation
    );

    Object verifyResetCode(
            VerifyResetCodeBody body,
            Continuation<? super Result<BaseResponse>> continuation
    );

    Object resetPassword(
            ResetPasswordBody body,
            Continuation<? super Result<BaseResponse>> continuation
    );

    Object getAppSettings(
            Continuation<? super Result<AppSettingsResponse>> continuation
    );

    /**
     * The token is a required argument here, whereas the repository also offers a token-free
     * overload.
     */
    Object loginByToken(
            String token,
            Continuation<? super Result<LoginBySessionResponse>> continuation
    );

}
