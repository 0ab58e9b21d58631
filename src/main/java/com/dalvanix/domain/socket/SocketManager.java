/*
 * Contract for a STOMP socket client: subscribe to topics, disconnect or dispose, and observe
 * incoming messages and connection lifecycle types as Kotlin Flows.
 */
package com.dalvanix.domain.socket;

import com.dalvanix.base.model.WebSocketsMessage;

import kotlinx.coroutines.flow.Flow;

import ua.naiksoftware.stomp.LifecycleEvent;

public interface SocketManager {
    void disconnect();

    void subscribe(String topic);

    void dispose();

    Flow<WebSocketsMessage> observeMessages();

    Flow<LifecycleEvent.Type> observeLifecycle();
}
