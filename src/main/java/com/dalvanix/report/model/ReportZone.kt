/*
 * Zone subclass adding a radius, a group id read from zone_group_id, a type defaulting to "line",
 * a personal flag and a list of vertices.
 */
package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName

class ReportZone : ZoneGroup() {
    var radius = 0

    @SerializedName("zone_group_id")
    var zoneGroupId: String? = null
    var type: String? = "line"
    var personal = 1
    var vertices = ArrayList<Array<Double>>()
}
