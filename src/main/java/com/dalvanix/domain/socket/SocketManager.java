package com.dalvanix.domain.socket;

import com.dalvanix.base.model.WebSocketsMessage;

import kotlinx.coroutines.flow.b_2;

import ua.naiksoftware.stomp.LifecycleEvent;

/**
 * Lifecycle changes are reported with the STOMP client library's LifecycleEvent.Type values.
 */
public interface SocketManager {
    void connect();

    void subscribe(String topic);

    void dispose();

    b_2<WebSocketsMessage> observeMessages();

    b_2<LifecycleEvent.Type> observeLifecycle();
}
