package com.dalvanix.trackers

import app.logging.AppLog

/**
 * Error handler that passes every failure on to AppLog.error.
 */
internal object LogErrorCallback : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AppLog.error(error)
    }
}
