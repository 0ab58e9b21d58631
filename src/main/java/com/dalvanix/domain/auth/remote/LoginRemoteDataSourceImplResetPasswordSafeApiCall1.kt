package com.dalvanix.domain.auth.remote

import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.ResetPasswordBody
import com.dalvanix.module.remote.base.BaseResponse

// API call wrapped by safeApiCall when resetting a password.
internal suspend fun LoginRemoteDataSourceImpl.resetPasswordSafeApiCall1(body: ResetPasswordBody): Result<BaseResponse> =
    resetPasswordRequest(body)
