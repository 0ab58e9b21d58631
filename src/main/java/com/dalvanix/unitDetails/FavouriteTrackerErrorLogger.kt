package com.dalvanix.unitDetails

import app.logging.a_2

internal object FavouriteTrackerErrorLogger : Function1<Throwable, Unit> {
    /**
     * Passes the whole throwable to a_2.a.c and never rethrows it.
     */
    override fun invoke(error: Throwable) {
        a_2.a.c(error)
    }
}
