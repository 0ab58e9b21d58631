/*
 * A call outcome: either the data or a classified ErrorEntity.
 */
package com.dalvanix.core

sealed class Result<out T> {

    data class Success<T>(val data: T) : Result<T>()

    data class Error<T>(val error: ErrorEntity) : Result<T>()
}
