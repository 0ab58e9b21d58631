package com.dalvanix.domain.auth.model

import com.google.gson.annotations.SerializedName as JsonFieldName

/**
 * Operating system defaults to Android unless the caller passes another value.
 */
data class DeviceBody(
        // Data
        val data: Data?) {

    // Device
    data class Data(
            // Device token
            val token: String?,
            // Device OS
            @JsonFieldName("operating_system")
            val operatingSystem: String = "Android") {
    }
}
