/*
 * Login request body that wraps the username and password, plus an expire value that defaults to
 * 90000.
 */
package com.dalvanix.domain.auth.model

data class LoginBody(
    val data: Data?,
) {
    data class Data(
        val username: String?,
        val password: String?,
        val expire: Int? = 90000,
    )
}
