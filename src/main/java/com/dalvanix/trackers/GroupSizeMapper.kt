/*
 * Maps a tracker list to its size; three trackers give 3.
 */
package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem
import java.util.ArrayList

internal object GroupSizeMapper : Function1<ArrayList<TrackerItem>, Int> {
    override fun invoke(obj: ArrayList<TrackerItem>): Int {
        return obj.size
    }
}
