package com.dalvanix.domain.auth.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Open, so it can be subclassed; defaults are empty strings and no user.
 */
open class LoginData(
    val token: String = "",

    @JsonFieldName(value = "sid")
    val sessionId: String = "",

    val user: UserModel? = null
)
