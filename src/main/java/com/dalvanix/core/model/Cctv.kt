package com.dalvanix.core.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import java.io.Serializable

/**
 * Serializable, so it can be stored as one value. dvr_id maps to deviceId.
 */
data class Cctv(
    @JsonFieldName("dvr_id")
    var deviceId: String? = null,
    @JsonFieldName("channels")
    val channels: Int? = null
): Serializable
