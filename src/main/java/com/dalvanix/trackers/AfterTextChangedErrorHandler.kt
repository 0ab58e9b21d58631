package com.dalvanix.trackers

import app.logging.AppLog

/**
 * Search error callback; the throwable goes only to AppLog.error.
 */
internal object AfterTextChangedErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AppLog.error(e)
    }
}
