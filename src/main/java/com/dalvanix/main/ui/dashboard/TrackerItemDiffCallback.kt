/*
 * Tells a RecyclerView's DiffUtil how to compare TrackerItem values: rows are matched by unitId
 * alone, and a matched row is rebound only when one of the fields checked in areContentsTheSame
 * differs.
 */
package com.dalvanix.main.ui.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.trackers.model.response.TrackerItem
import java.util.Date

class TrackerItemDiffCallback : DiffUtil.ItemCallback<TrackerItem>() {
    override fun areContentsTheSame(
        oldItem: TrackerItem,
        newItem: TrackerItem
    ): Boolean {
        // Server dates are compared after formatting, so two timestamps that format to the same
        // text count as unchanged and cause no rebind.
        return oldItem.unitId == newItem.unitId&&
                oldItem.name == newItem.name&&
                 oldItem.lastUpdate.speed== newItem.lastUpdate.speed &&
                DateTimeUtils.formatLocalDateTime(Date(oldItem.lastUpdate.serverDate)) == DateTimeUtils.formatLocalDateTime(Date(newItem.lastUpdate.serverDate))&&
                oldItem.iconUrl == newItem.iconUrl &&
                 oldItem.lastUpdate.accOn == newItem.lastUpdate.accOn
    }

    override fun areItemsTheSame(
        oldItem: TrackerItem,
        newItem: TrackerItem
    ): Boolean {
        return oldItem.unitId == newItem.unitId
    }
}
