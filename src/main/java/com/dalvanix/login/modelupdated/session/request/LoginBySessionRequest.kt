package com.dalvanix.login.modelupdated.session.request

import com.google.gson.annotations.SerializedName as c_2

/**
 * Holds only the session id, with no username or password.
 */
data class LoginBySessionRequest (
    @c_2("sid")
    val sessionId: String)
