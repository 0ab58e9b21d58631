/*
 * Extension on LoginRemoteDataSourceImpl that sends the forget-password body through
 * forgetPasswordRequest and returns its Result, a BaseResponse, unchanged.
 */
package com.dalvanix.domain.auth.remote

import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.ForgetPasswordBody
import com.dalvanix.module.remote.base.BaseResponse

suspend fun LoginRemoteDataSourceImpl.forgetPasswordCall(forgetPasswordBody: ForgetPasswordBody): Result<BaseResponse> =
    forgetPasswordRequest(forgetPasswordBody)
