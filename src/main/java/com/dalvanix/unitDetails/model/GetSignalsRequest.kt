/*
 * Request body asking for one unit's raw_data data messages with extras and addresses, paged by
 * offset and limit inside the nested Date range.
 */
package com.dalvanix.unitDetails.model

import com.google.gson.annotations.SerializedName

/**
 * Only date and unitId can change after construction, and unitId stays null until set.
 */
data class GetSignalsRequest(
    val `parameter`: String = "raw_data",
    val `offset`: Int = 0,
    val `address`: Boolean = true,
    val `limit`: String = "10000",
    var date: Date = Date(),
    @SerializedName("unit_id")
    var unitId: String? = null,
    @SerializedName("with_extra")
    val extra: Boolean = true,
    @SerializedName("message_type")
    val messageType: String = "data_messages"
)
