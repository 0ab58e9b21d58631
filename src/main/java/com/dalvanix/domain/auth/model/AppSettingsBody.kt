package com.dalvanix.domain.auth.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Request body whose data carries only the app package name.
 */
data class AppSettingsBody(
        // Data
        @JsonFieldName("data")
        val data: Data) {

    /**
     * Omitting app sends the default package name shown here.
     */
    data class Data(

            // App package name
            @JsonFieldName("app")
            val app: String = "com.dalvanix.avl") {
    }
}
