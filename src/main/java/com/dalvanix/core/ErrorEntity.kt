/*
 * Sorts a failure into one of seven kinds, each keeping the exception it came from, so a when over
 * this sealed class must handle every kind.
 */
package com.dalvanix.core

sealed class ErrorEntity {
    /**
     * Every subtype overrides this, so the cause is reachable without knowing which kind matched.
     */
    abstract val originalException: Exception

    data class Network(
        override val originalException: Exception
    ) : ErrorEntity()

    data class ValidationError(
        override val originalException: Exception
    ) : ErrorEntity()

    data class NotFound(
        override val originalException: Exception
    ) : ErrorEntity()

    data class AccessDenied(
        override val originalException: Exception
    ) : ErrorEntity()

    data class ServiceUnavailable(
        override val originalException: Exception
    ) : ErrorEntity()

    data class UnAuthorized(
        override val originalException: Exception
    ) : ErrorEntity()

    data class Unknown(
        override val originalException: Exception
    ) : ErrorEntity()
}
