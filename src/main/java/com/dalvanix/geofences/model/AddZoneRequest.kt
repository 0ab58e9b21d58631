/*
 * Request for creating a zone; status, color, personal, area and is_customer have defaults, while
 * radius and vertices must be given.
 */
package com.dalvanix.geofences.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Open so EditZoneRequest can extend it; zoneGroupId may be null and is serialized as
 * zone_group_id.
 */
open class AddZoneRequest(

    var name: String,
    var type: String,
    var status: Int = 1,
    var color: String = "#1356AA",
    var personal: Int = 1,
    @SerializedName("zone_group_id")
    var zoneGroupId: String?,
    var area: Double = 0.0,
    val is_customer: Boolean = false,
    var radius: Int,
    var vertices:ArrayList<Array<Double>>
)
