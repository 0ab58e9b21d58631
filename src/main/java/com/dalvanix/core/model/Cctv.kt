/*
 * Gson model mapping "dvr_id" to deviceId plus a nullable channel count, made Serializable.
 */
package com.dalvanix.core.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Cctv(
    @SerializedName("dvr_id")
    var deviceId: String? = null,
    @SerializedName("channels")
    val channels: Int? = null
): Serializable
