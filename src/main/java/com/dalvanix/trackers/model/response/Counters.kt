/*
 * Carries odometer and engine_hours counters read by Gson; each stays null when its key is
 * missing.
 */
package com.dalvanix.trackers.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Counters(

        @SerializedName("odometer")
        var odometer: Double? = null,
        @SerializedName("engine_hours")
        var engineHours: Long? = null
): Serializable
