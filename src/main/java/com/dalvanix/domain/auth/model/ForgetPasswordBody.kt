package com.dalvanix.domain.auth.model

/**
 * Both the wrapper and username are nullable, so either may be null.
 */
data class ForgetPasswordBody(
        // Data
        val data: Data?) {

    // Data
    data class Data(
            // User name
            val username: String?) {
    }
}
