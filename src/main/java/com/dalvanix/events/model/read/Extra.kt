/*
 * Holds an optional count that stays null unless it is given.
 */
package com.dalvanix.events.model.read

data class Extra(
    val count: Int? = null
)
