/*
 * Extends BaseResponse with a nullable LoginData payload for a session login.
 */
package com.dalvanix.login.modelupdated.session.response

import com.dalvanix.domain.auth.model.LoginData
import com.dalvanix.module.remote.base.BaseResponse

data class LoginBySessionResponse(
    val data: LoginData?
): BaseResponse()
