/*
 * Immutable holder of a single unread count, fixed at construction.
 */
package com.dalvanix.events.model;

public final class UnreadData {
    private final int unread;

    public UnreadData(int unread) {
        this.unread = unread;
    }

    public final int getUnread() {
        return unread;
    }
}
