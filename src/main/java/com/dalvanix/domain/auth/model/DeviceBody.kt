/*
 * Request body wrapping a device token and an OS name, which is serialized under
 * "operating_system" and defaults to "Android".
 */
package com.dalvanix.domain.auth.model

import com.google.gson.annotations.SerializedName

data class DeviceBody(
        // Data
        val data: Data?) {

    // Device
    data class Data(
            // Device token
            val token: String?,
            // Device OS
            @SerializedName("operating_system")
            val operatingSystem: String = "Android") {
    }
}
