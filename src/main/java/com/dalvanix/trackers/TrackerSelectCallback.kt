/*
 * Passes a chosen tracker on to the fragment's openUnitDetails, whether it is called as a function
 * or by name.
 */
package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem

internal class TrackerSelectCallback(private val fragment: UnitsFragment) :
    (TrackerItem) -> Unit {
    override fun invoke(tracker: TrackerItem) {
        onTrackerSelected(tracker)
    }

    fun onTrackerSelected(tracker: TrackerItem) {
        fragment.openUnitDetails(tracker)
    }
}
