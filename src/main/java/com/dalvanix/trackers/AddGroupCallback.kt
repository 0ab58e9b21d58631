/*
 * Takes a loaded batch of units, stores it on the fragment as its current units, then appends a
 * Group under the fixed key holding a copy.
 */
package com.dalvanix.trackers

import com.dalvanix.core.model.BaseUnit
import com.dalvanix.trackers.expandable.Group

internal class AddGroupCallback(
    private val fragment: UnitsFragment,
    private val key: String,
) : (List<BaseUnit>) -> Unit {
    override fun invoke(units: List<BaseUnit>) {
        addGroup(units)
    }

    fun addGroup(units: List<BaseUnit>) {
        fragment.units = units
        // Reads fragment.units only after it was set to this batch.
        fragment.groupSections.add(Group(key, ArrayList(fragment.units!!)))
    }
}
