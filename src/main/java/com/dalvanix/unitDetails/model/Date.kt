/*
 * Date-range model that Gson serializes, mapping the interval fields to snake_case JSON keys.
 */
package com.dalvanix.unitDetails.model

import com.google.gson.annotations.SerializedName

/**
 * By default this is an interval of one minute that leaves out the current one, with from and to
 * left null.
 */
open class Date(
        open var from: String? = null,
        open var to: String? = null,
        var interval: String? = "interval",
        @SerializedName("interval_count")
        var intervalCount: Int? = 1,
        @SerializedName("interval_unit")
        var intervalUnit: String? = "minutes",
        @SerializedName("including_current")
        var includingCurrent: Boolean? = false
)
