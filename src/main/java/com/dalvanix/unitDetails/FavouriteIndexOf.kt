/*
 * Gives a tracker's position in the held list, or -1 when absent.
 */
package com.dalvanix.unitDetails

import com.dalvanix.trackers.model.response.TrackerItem

internal class FavouriteIndexOf(
    private val trackers: ArrayList<TrackerItem>
) : Function1<TrackerItem, Int> {
    override fun invoke(tracker: TrackerItem): Int = trackers.indexOf(tracker)
}
