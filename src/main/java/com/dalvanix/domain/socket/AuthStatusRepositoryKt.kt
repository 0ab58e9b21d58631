/*
 * Hands out one AuthStatusStore, created lazily on first call.
 */
package com.dalvanix.domain.socket

private val authStatusRepositoryLazy = lazy {
    AuthStatusStore()
}

fun authStatusRepository(): AuthStatusStore = authStatusRepositoryLazy.value
