/*
 * Wraps a STOMP client over OkHttp and exposes it as coroutine flows. connectToSocket builds the
 * client and returns a flow of lifecycle events, and subscribeSocketTopic turns messages on a
 * per-handler topic into parsed WebSocketsMessage values. send publishes to destinations suffixed
 * with the same random id. connectToSocket must run first, because send, disconnect and
 * subscribeSocketTopic all use the lateinit client it assigns. Both flows emit null first, retry
 * up to five times one second apart, and then end quietly after logging the error message if there
 * is one.
 */
package com.dalvanix.domain.socket

import com.dalvanix.base.network.RetrofitProvider
import android.annotation.SuppressLint
import android.util.Log
import com.dalvanix.base.model.WebSocketsMessage
import com.google.gson.Gson
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.runBlocking
import ua.naiksoftware.stomp.LifecycleEvent
import ua.naiksoftware.stomp.Stomp
import ua.naiksoftware.stomp.client.StompClient
import java.security.SecureRandom
import kotlin.random.asKotlinRandom

private const val SOCKET_BASE_URL = "wss://socket.example:12171/socket/websocket"
/**
 * Raw STOMP CONNECT frame, ending in the NUL byte that STOMP requires to terminate a frame. It is
 * sent by hand as soon as the socket reports OPENED.
 */
private const val DEFAULT_STOMP_MSG =
    "CONNECT\naccept-version:1.1,1.0\nheart-beat:1000000,1000000\n\n\u0000"

@SuppressLint("LogNotTimber")
class StompClientHandler {

    private lateinit var stompClient: StompClient
    /**
     * Shared by every flow from this handler and reset when a connection opens. After the third
     * CLOSED or ERROR in a row, lifecycle events are no longer forwarded.
     */
    private var attempts = 0

    private val gson = Gson()
    private val charPool: List<Char> = ('a'..'z') + ('A'..'Z')
    private val idRandom = SecureRandom().asKotlinRandom()
    /**
     * Generated once per handler instance: 12 letters drawn from a 52-letter pool, giving 52^12
     * possible ids. It ties outgoing destinations to the topic this handler subscribes to.
     */
    private val randomId = (1..12)
        .map { charPool.random(idRandom) }.joinToString("")

    @OptIn(ExperimentalCoroutinesApi::class)
    fun connectToSocket(): Flow<LifecycleEvent.Type?> {
        // Each call builds a new client and replaces the one used by send, disconnect and topic
        // subscriptions.
        stompClient = Stomp.over(
            Stomp.ConnectionProvider.OKHTTP, RetrofitProvider.host(SOCKET_BASE_URL)
        )
        var attempt = 0
        return callbackFlow<LifecycleEvent.Type?> {
            // initial value emitted before any lifecycle event
            send(null)

            // The lifecycle subscription is made before connect() so that the OPENED event cannot
            // be missed.
            val lifecycleDisposable = stompClient.lifecycle().subscribe({ stompEvent ->
                when (stompEvent.type) {
                    LifecycleEvent.Type.OPENED -> {
                        attempts = 0
                        stompClient.sendRaw(DEFAULT_STOMP_MSG)
                        Log.d("StompClient", "Stomp connection opened")
                    }

                    LifecycleEvent.Type.CLOSED -> {
                        attempts += 1
                        Log.d("StompClient", "Stomp connection closed")
                    }

                    LifecycleEvent.Type.ERROR -> {
                        attempts += 1
                        Log.e("StompClient", "Stomp connection error", stompEvent.exception)
                        // On error the client is disconnected if it is still connected, so any
                        // later retry starts from a closed state.
                        this@StompClientHandler.disconnect()
                    }

                    else -> {}
                }
                // Example: CLOSED makes attempts 1, ERROR makes it 2, and a second CLOSED makes it
                // 3, so that last event is not forwarded. runBlocking holds the Rx callback thread
                // until the channel accepts the event, keeping events in order. A send to a closed
                // channel is logged and dropped.
                if (attempts < 3) {
                    runBlocking {
                        try {
                            send(stompEvent.type)
                        } catch (e: Exception) {
                            Log.d("StompClient", "Stomp life cycle send exception", e)
                        }
                    }
                }
            }, { throwable ->
                Log.e("StompClient", "Stomp connection error", throwable)
            })

            try {
                // Connects only when the client is neither connected nor connecting, so collecting
                // again does not start a second handshake.
                if (!stompClient.isConnected()) {
                    if (!stompClient.isConnecting()) {
                        Log.e("StompClient", "trying connect")
                        stompClient.connect()
                    }
                }
            } catch (e: Throwable) {
                e.localizedMessage?.let { Log.e("StompClient", it) }
            }
            // Cancelling the collector only disposes the lifecycle subscription; the socket stays
            // open until disconnect is called.
            awaitClose { lifecycleDisposable.dispose() }
        }.retry(5) {
            attempt++
            delay(1000)
            true
        }.catch {
            it.localizedMessage?.let { Log.e("StompClient", it) }
        }.onCompletion {
        }
    }

    fun disconnect() {
        // If connectToSocket has not run, the unset client throws here, and that exception is
        // caught and logged like any other.
        try {
            if (stompClient.isConnected()) stompClient.disconnect()
        } catch (e: Exception) {
            Log.e("StompClient", "Stomp disconnect error")
        }
    }

    fun send(destination: String, data: String) {
        // The id is appended with no separator, so "/app/chat" becomes "/app/chat" followed by the
        // 12 letters.
        stompClient.send("$destination$randomId", data)
            .subscribe({}, { throwable ->
                Log.e("StompClient", "Stomp send error", throwable)
            })
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    fun subscribeSocketTopic(): Flow<WebSocketsMessage?> {
        var attempt = 0
        return callbackFlow<WebSocketsMessage?> {
            // initial value emitted before any topic message
            send(null)

            // Each payload is parsed with Gson. A parse failure or a closed channel is logged, and
            // that message is dropped while the subscription continues.
            val topicDisposable = stompClient.topic("/topic/$randomId").subscribe({ topicMessage ->
                runBlocking {
                    try {
                        send(gson.fromJson(topicMessage.payload, WebSocketsMessage::class.java))
                    } catch (e: Exception) {
                        Log.d("StompClient", "Stomp topic subscription exception", e)
                    }
                }
            }, { throwable ->
                Log.d("StompClient", "Stomp topic subscription error", throwable)
            })
            awaitClose { topicDisposable.dispose() }
        }.retry(5) {
            attempt++
            delay(1000)
            true
        }.catch {
            it.localizedMessage?.let { Log.e("StompClient", it) }
        }
    }
}
