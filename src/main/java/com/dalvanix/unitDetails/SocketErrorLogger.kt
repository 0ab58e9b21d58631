package com.dalvanix.unitDetails

import app.logging.a_2

internal object SocketErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // Logs only the localized message, with no stack trace. The message may be null.
        a_2.a.a("SOCKET_ERROR ${error.localizedMessage}")
    }
}
