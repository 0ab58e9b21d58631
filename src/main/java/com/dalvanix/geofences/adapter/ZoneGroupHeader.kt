/*
 * Expandable header that pairs a section title with ReportZone children; childItems reads
 * childList live, so reassigning childList changes it.
 */
package com.dalvanix.geofences.adapter

import com.dalvanix.report.model.ReportZone
import expandable.ExpandableItem

class ZoneGroupHeader(
    var childList: List<ReportZone>,
    var sectionText: String
) : ExpandableItem<ReportZone> {
    override val childItems: List<ReportZone>
        get() = childList
}
