package com.dalvanix.trackers

import app.logging.AppLog

/**
 * Add-favourite-group error callback; the throwable goes only to AppLog.error.
 */
internal object AddFavouriteGroupErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AppLog.error(e)
    }
}
