package com.dalvanix.trackers

import app.logging.a_2

/**
 * Add-favourite-group error callback; the throwable goes only to a_2.a.c.
 */
internal object AddFavouriteGroupErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        a_2.a.c(e)
    }
}
