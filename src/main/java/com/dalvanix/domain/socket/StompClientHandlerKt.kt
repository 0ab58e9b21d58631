/*
 * Provides the single shared StompClientHandler, created lazily on first use.
 */
package com.dalvanix.domain.socket

private val stompClientHandlerLazy =
    lazy { StompClientHandler() }

fun stompClientHandler(): StompClientHandler =
    stompClientHandlerLazy.value
