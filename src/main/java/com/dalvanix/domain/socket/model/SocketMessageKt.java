/*
 * Holds the socket message type string "updates" as a shared constant.
 */
package com.dalvanix.domain.socket.model;

public final class SocketMessageKt {
    public static final String TYPE_UPDATES = "updates";
}
