package com.dalvanix.trackers

import app.logging.a_2

/**
 * Socket error callback; the throwable goes only to a_2.a.c.
 */
internal object SocketErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        a_2.a.c(e)
    }
}
