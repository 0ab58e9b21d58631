/*
 * Request body for a unit's track history, holding line style, unit_id and a nested Date range.
 */
package com.dalvanix.unitDetails.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is var with a default, so a no-argument constructor works.
 */
data class TrackerHistoryRequest(
        var color: String = "000000",
        @SerializedName("color_type")
        var colorType: String = "single",
        @SerializedName("line_size")
        var lineSize: String = "3",
        @SerializedName("unit_id")
        var unitId: String? = null,
        @SerializedName("date")
        var date: Date = Date()
)
