package com.dalvanix.unitDetails

import app.logging.AppLog

internal object FavouriteTrackerErrorLogger : Function1<Throwable, Unit> {
    /**
     * Passes the whole throwable to AppLog.error and never rethrows it.
     */
    override fun invoke(error: Throwable) {
        AppLog.error(error)
    }
}
