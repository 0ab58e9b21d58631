/*
 * Wraps an array of TrackerItem values together with a send flag.
 */
package com.dalvanix.report.model

import com.dalvanix.trackers.model.response.TrackerItem

class TrackersStickyReport(val trackerItems: Array<TrackerItem>, val send: Boolean) {}
