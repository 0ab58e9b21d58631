/*
 * Removes the favourite at an index, throwing when the index is out of range.
 */
package com.dalvanix.unitDetails

import com.dalvanix.trackers.model.response.TrackerItem

internal class RemoveFavouriteAt(
    private val favTrackers: ArrayList<TrackerItem>
) : Function1<Int, Unit> {
    override fun invoke(index: Int) {
        favTrackers.removeAt(index)
    }
}
