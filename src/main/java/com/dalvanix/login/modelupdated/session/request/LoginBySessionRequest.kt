/*
 * Request body that sends an existing session id under the JSON key sid.
 */
package com.dalvanix.login.modelupdated.session.request

import com.google.gson.annotations.SerializedName

data class LoginBySessionRequest (
    @SerializedName("sid")
    val sessionId: String)
