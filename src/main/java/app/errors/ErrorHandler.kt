package app.errors

import com.dalvanix.core.ErrorEntity

/** Classifies a failure into the error kinds the screens show. */
interface ErrorHandler {
    fun handle(errorException: Exception): ErrorEntity
}
