/*
 * Logs any add-favourite-tracker error through AppLog.error and does nothing else.
 */
package com.dalvanix.trackers

import app.logging.AppLog

internal object AddFavouriteTrackerErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AppLog.error(e)
    }
}
