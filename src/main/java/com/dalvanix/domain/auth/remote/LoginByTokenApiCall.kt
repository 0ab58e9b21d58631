/*
 * Extension on LoginRemoteDataSourceImpl that sends the token through loginByTokenRequest and
 * returns its Result unchanged.
 */
package com.dalvanix.domain.auth.remote

import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.LoginBySessionResponse

suspend fun LoginRemoteDataSourceImpl.loginByTokenCall(token: String): Result<LoginBySessionResponse?> =
    loginByTokenRequest(token)
