/*
 * Holds a reset code and username inside a nullable data wrapper.
 */
package com.dalvanix.domain.auth.model

data class VerifyResetCodeBody(
        val data: Data?) {
    data class Data(
            val code: String?,
            val username: String?)
}
