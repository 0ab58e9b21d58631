package com.dalvanix.trackers

import app.logging.AppLog

/**
 * Socket error callback; the throwable goes only to AppLog.error.
 */
internal object SocketErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        AppLog.error(e)
    }
}
