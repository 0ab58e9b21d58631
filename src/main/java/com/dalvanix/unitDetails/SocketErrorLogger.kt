/*
 * Logs a socket error's localized message with a SOCKET_ERROR prefix.
 */
package com.dalvanix.unitDetails

import app.logging.AppLog

internal object SocketErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        AppLog.log("SOCKET_ERROR ${error.localizedMessage}")
    }
}
