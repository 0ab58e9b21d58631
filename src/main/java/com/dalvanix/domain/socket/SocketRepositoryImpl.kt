/*
 * Implements SocketManager by forwarding each call to a StompClientHandler. subscribe sends the
 * units string to the /devices/add/ destination, and both observe methods return the handler's
 * Flows unchanged.
 */
package com.dalvanix.domain.socket

import app.logging.AppLog
import com.dalvanix.base.model.WebSocketData
import com.dalvanix.base.model.WebSocketsMessage
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.processors.BehaviorProcessor
import kotlinx.coroutines.flow.Flow
import ua.naiksoftware.stomp.LifecycleEvent

class SocketRepositoryImpl(
    listener: SocketCallbacks? = null,
    private val mStompClientHandler: StompClientHandler = stompClientHandler()) : SocketManager {
    private val webSocketDataProcessor = BehaviorProcessor.create<WebSocketData>()
    private val webSocketsMessageProcessor = BehaviorProcessor.create<WebSocketsMessage>()
    private val disposables = CompositeDisposable()

    override fun disconnect() {
        mStompClientHandler.disconnect()
    }

    override fun subscribe(units: String) {
        mStompClientHandler.send("/devices/add/", units)
    }

    override fun observeMessages(): Flow<WebSocketsMessage?> {
        return mStompClientHandler.subscribeSocketTopic()
    }
    override fun observeLifecycle(): Flow<LifecycleEvent.Type?> {
        return mStompClientHandler.connectToSocket()
    }

    override fun dispose() {
        AppLog.log("dispose():")
        disposables.dispose()
    }

}
