/*
 * Groups a tracker name, unit id and fired TrackerUpdate, all null by default.
 */
package com.dalvanix.base.model

import com.dalvanix.trackers.model.TrackerUpdate

data class EventTracker(
    var name: String? = null,
    var unitId: String? = null,
    var firedUpdate: TrackerUpdate? = null
)
