/*
 * Filters one group's trackers by name against searchText and, when any match, stores the matches
 * under the group key in the shared groupsAfterSearch map.
 */
package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem
import io.reactivex.Observable
import java.util.ArrayList
import java.util.LinkedHashMap

internal class GroupKeyFilter(val fragment: UnitsFragment, val groupsAfterSearch: LinkedHashMap<String, ArrayList<TrackerItem>>, val searchText: String) : Function1<String, Int> {
    public override fun invoke(key: String): Int {
        val trackersFiltered = TrackersFilteredByName(this.searchText)
        val filteredList = Observable.fromIterable(this.fragment.groupsMap[key] as MutableIterable<TrackerItem>)
            .filter { tracker -> trackersFiltered(tracker) }.toList().blockingGet()
        // Groups with no match are left out of the map rather than stored empty.
        if (!filteredList.isNullOrEmpty()) {
            this.groupsAfterSearch.put(key, filteredList as ArrayList<TrackerItem>)
        }

        // The result is the constant 1 whatever matched.
        return 1
    }
}
