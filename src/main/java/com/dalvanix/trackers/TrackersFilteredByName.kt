/*
 * Accepts a tracker when searchText occurs in its lowercased name, or in its lowercased driver
 * name if a driver is set. A driver with a null name, or a null tracker name, rejects it. The
 * query is used as given, so upper-case letters never match.
 */
package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem
import java.util.Locale

internal class TrackersFilteredByName(val searchText: String) : Function1<TrackerItem, Boolean> {
    public override fun invoke(tracker: TrackerItem): Boolean {
        if (tracker.driver != null) {
            if (tracker.name != null && tracker.driver!!.driverName != null) {
                return tracker.name!!.lowercase(Locale.getDefault()).contains(this.searchText) ||
                    tracker.driver!!.driverName!!.lowercase(Locale.getDefault()).contains(this.searchText)
            }

            return false
        } else {
            return if (tracker.name != null) tracker.name!!.lowercase(Locale.getDefault()).contains(this.searchText) else false
        }
    }
}
