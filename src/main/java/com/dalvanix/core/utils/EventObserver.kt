/*
 * Runs a callback for each LiveEvent whose content has not yet been taken, skipping null events
 * and events already taken.
 */
package com.dalvanix.core.utils

import androidx.lifecycle.Observer

class EventObserver<T>(private val onEventUnconsumedContent: (T) -> Unit) : Observer<LiveEvent<out T>?> {

    override fun onChanged(event: LiveEvent<out T>?) {
        event?.getContentIfNotHandled()?.let {
            onEventUnconsumedContent(it)
        }
    }
}
