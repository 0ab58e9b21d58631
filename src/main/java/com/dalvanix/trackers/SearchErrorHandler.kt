package com.dalvanix.trackers

import app.logging.AppLog

/**
 * Search error callback; the throwable goes only to AppLog.error.
 */
internal object SearchErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        AppLog.error(t)
    }
}
