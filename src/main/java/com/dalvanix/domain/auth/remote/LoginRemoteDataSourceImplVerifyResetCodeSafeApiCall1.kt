package com.dalvanix.domain.auth.remote

import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.VerifyResetCodeBody
import com.dalvanix.module.remote.base.BaseResponse

// API call wrapped by safeApiCall when verifying a reset code.
internal suspend fun LoginRemoteDataSourceImpl.verifyResetCodeSafeApiCall1(body: VerifyResetCodeBody): Result<BaseResponse> =
    verifyResetCodeRequest(body)
