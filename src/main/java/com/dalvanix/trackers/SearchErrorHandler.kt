package com.dalvanix.trackers

import app.logging.a_2

/**
 * Search error callback; the throwable goes only to a_2.a.c.
 */
internal object SearchErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        a_2.a.c(t)
    }
}
