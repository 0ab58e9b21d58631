/*
 * Gson request body that wraps one "data" object carrying the app package name, which has a
 * default value.
 */
package com.dalvanix.domain.auth.model

import com.google.gson.annotations.SerializedName

data class AppSettingsBody(
        // Data
        @SerializedName("data")
        val data: Data) {

    data class Data(

            // App package name
            @SerializedName("app")
            val app: String = "com.dalvanix.avl") {
    }
}
