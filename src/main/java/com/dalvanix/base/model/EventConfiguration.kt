/*
 * Holds a nullable lastDate string and a readUnreadMap from Long to Int.
 */
package com.dalvanix.base.model

import java.util.HashMap

data class EventConfiguration(
    var lastDate: String? = null,
        var readUnreadMap: HashMap<Long, Int>? = null
)
