package com.dalvanix.report.model

import com.google.gson.annotations.SerializedName

/** A zone group of /zones_groups/lists (name and isEnable come from ReportFilter); ReportZone adds the zone's own fields. */
open class ZoneGroup : ReportFilter() {
    @SerializedName("_id")
    var id: String? = null
}
