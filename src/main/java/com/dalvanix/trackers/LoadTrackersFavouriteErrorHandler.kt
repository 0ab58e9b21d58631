package com.dalvanix.trackers

import app.logging.AppLog

/**
 * Favourites-load error callback; the throwable goes only to AppLog.error.
 */
internal object LoadTrackersFavouriteErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AppLog.error(e)
    }
}
