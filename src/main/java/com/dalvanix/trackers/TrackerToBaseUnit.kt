/*
 * Converts a tracker item into a BaseUnit of the given unit type, taking name, id, position,
 * address, speed, angle and icon from it. The server date is formatted as local date-time.
 */
package com.dalvanix.trackers

import com.dalvanix.core.model.BaseUnit
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.trackers.model.response.TrackerItem
import java.util.Date

internal class TrackerToBaseUnit(val fragment: UnitsFragment, val unitType: String) : Function1<TrackerItem, BaseUnit> {
    public override fun invoke(trackerItem: TrackerItem): BaseUnit {
        // accOn of 1 gives true, any other value false; requireContext throws when the fragment is
        // detached.
        val baseUnit = BaseUnit(
            trackerItem.name, trackerItem.unitId, trackerItem.lastUpdate.lat,
            trackerItem.lastUpdate.lng, trackerItem.address, TrackerItem.Utils.getTrackerIcon(this.fragment.requireContext(), trackerItem),
            this.unitType, DateTimeUtils.formatLocalDateTime(Date(trackerItem.lastUpdate.serverDate)), trackerItem.lastUpdate.speed, trackerItem.lastUpdate.angle, trackerItem.lastUpdate.accOn == 1
        )
        baseUnit.isHidden = trackerItem.isHidden
        baseUnit.imgUrl = trackerItem.iconUrl
        return baseUnit
    }
}
