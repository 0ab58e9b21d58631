/*
 * Holds a message with an optional text and optional tracker.
 */
package com.dalvanix.notifications.model

data class SimpleMessage(
    val desc: String?, val tracker: Tracker?
)
