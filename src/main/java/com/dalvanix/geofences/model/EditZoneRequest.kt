/*
 * Zone edit request that forwards all the AddZoneRequest values and adds zoneId, which is
 * serialized under the key id.
 */
package com.dalvanix.geofences.model

import java.util.ArrayList
import com.google.gson.annotations.SerializedName

/**
 * Only zoneId is a property here; the other arguments go to the parent by position, so is_zone
 * fills is_customer.
 */
class EditZoneRequest(
    name: String,
    type: String,
    status: Int = 1,
    color: String = "#1356AA",
    personal: Int = 1,
    zoneGroupId: String?,
    area: Double = 0.0,
    is_zone: Boolean = false,
    radius: Int,
    vertices: ArrayList<Array<Double>>,
    @SerializedName("id")
    var zoneId: String
) : AddZoneRequest(name, type, status, color, personal, zoneGroupId, area, is_zone, radius, vertices)
