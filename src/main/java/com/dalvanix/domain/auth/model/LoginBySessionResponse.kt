/*
 * Response of the session login call, holding a nullable LoginData beside what BaseResponse
 * provides.
 */
package com.dalvanix.domain.auth.model

import com.dalvanix.module.remote.base.BaseResponse

data class LoginBySessionResponse(
        val data: LoginData?
) : BaseResponse()
