/*
 * Holds a reset code, new password and username inside a nullable wrapper.
 */
package com.dalvanix.domain.auth.model

data class ResetPasswordBody(
        val data: Data?) {
    data class Data(
            val code: String?,
            val password: String?,
            val username: String?)
}
