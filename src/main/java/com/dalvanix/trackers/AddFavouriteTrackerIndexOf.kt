/*
 * Maps a tracker to its index in the favourites list, or -1 when absent; a null list throws.
 */
package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem
import java.util.ArrayList

internal class AddFavouriteTrackerIndexOf(val favTrackers: ArrayList<TrackerItem>?) : Function1<TrackerItem, Int> {
   override fun invoke(o: TrackerItem): Int
    {
        return favTrackers!!.indexOf(o)
    }
}
