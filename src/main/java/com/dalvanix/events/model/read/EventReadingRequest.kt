/*
 * Request body with a mutable list of event ids that is empty by default.
 */
package com.dalvanix.events.model.read

data class EventReadingRequest(
    var ids: List<String> = emptyList()
)
