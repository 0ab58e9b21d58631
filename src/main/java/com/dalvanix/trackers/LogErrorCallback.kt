package com.dalvanix.trackers

import app.logging.a_2

/**
 * Error handler that passes every failure on to a_2.a.c.
 */
internal object LogErrorCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        a_2.a.c(error)
    }
}
