/*
 * Error handler that drops every Throwable without any action.
 */
package com.dalvanix.trackers

internal object IgnoreErrorCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) = Unit
}
