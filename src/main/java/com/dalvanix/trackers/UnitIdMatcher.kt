/*
 * Predicate that accepts a TrackerItem whose unitId equals the given id, ignoring case.
 */
package com.dalvanix.trackers

import com.dalvanix.trackers.model.response.TrackerItem

internal class UnitIdMatcher(private val unitId: String) :
    (TrackerItem) -> Boolean {
    override fun invoke(item: TrackerItem): Boolean {
        return item.unitId.equals(unitId, ignoreCase = true)
    }
}
