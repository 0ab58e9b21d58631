package com.dalvanix.trackers

import app.logging.a_2

internal object AddFavouriteTrackerErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        a_2.a.c(e)
    }
}
