/*
 * Login payload held by both login responses, with the JSON key "sid" read into sessionId.
 */
package com.dalvanix.domain.auth.model

import com.google.gson.annotations.SerializedName

open class LoginData(
    val token: String = "",

    @SerializedName(value = "sid")
    val sessionId: String = "",

    val user: UserModel? = null
)
