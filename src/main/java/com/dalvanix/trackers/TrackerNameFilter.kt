/*
 * Matches a tracker whose lowercased name, or driver name when a driver exists, contains
 * searchText. With a driver, both names must be non-null or it fails. searchText is not
 * lowercased, so a query such as "Van" never matches.
 */
package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem
import java.util.Locale

internal class TrackerNameFilter(val searchText: String) : Function1<TrackerItem, Boolean> {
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
