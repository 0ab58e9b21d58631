package com.dalvanix.unitDetails.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Open so from and to can be overridden; defaults give 1 minute, excluding current.
 */
open class Date(
        open var from: String? = null,
        open var to: String? = null,
        var interval: String? = "interval",
        @c_2("interval_count")
        var intervalCount: Int? = 1,
        @c_2("interval_unit")
        var intervalUnit: String? = "minutes",
        @c_2("including_current")
        var includingCurrent: Boolean? = false
)
