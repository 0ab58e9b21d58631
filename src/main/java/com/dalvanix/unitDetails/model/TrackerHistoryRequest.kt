package com.dalvanix.unitDetails.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Each instance gets its own Date(); lineSize is the String "3", not a number.
 */
data class TrackerHistoryRequest(
        var color: String = "000000",
        @c_2("color_type")
        var colorType: String = "single",
        @c_2("line_size")
        var lineSize: String = "3",
        @c_2("unit_id")
        var unitId: String? = null,
        @c_2("date")
        var date: Date = Date()
)
