/*
 * Provides one SocketRepositoryImpl with default arguments, built on first call.
 */
package com.dalvanix.domain.socket

private val socketRepositoryLazy: Lazy<SocketRepositoryImpl> =
    lazy {
        SocketRepositoryImpl()
    }

fun socketRepository(): SocketRepositoryImpl = socketRepositoryLazy.value
