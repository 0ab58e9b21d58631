/*
 * Extension on LoginRemoteDataSourceImpl that passes the login body to requestLogin and returns
 * its Result unchanged.
 */
package com.dalvanix.domain.auth.remote

import com.dalvanix.core.Result
import com.dalvanix.domain.auth.model.LoginBody
import com.dalvanix.domain.auth.model.LoginResponse

suspend fun LoginRemoteDataSourceImpl.loginCall(loginBody: LoginBody): Result<LoginResponse?> =
    requestLogin(loginBody)
