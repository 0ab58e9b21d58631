/*
 * Response of the login call, holding a nullable LoginData beside what BaseResponse provides.
 */
package com.dalvanix.domain.auth.model

import com.dalvanix.module.remote.base.BaseResponse

data class LoginResponse(
        val data: LoginData?
) : BaseResponse()
