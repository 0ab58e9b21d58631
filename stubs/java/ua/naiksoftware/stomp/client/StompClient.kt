// Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.client.StompClient: STOMP 1.2 frames over
// OkHttp's WebSocket. The caller sends the CONNECT frame itself (sendRaw) once the socket is OPENED;
// SUBSCRIBE and SEND frames wait until the server's CONNECTED frame arrives.
package ua.naiksoftware.stomp.client

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import ua.naiksoftware.stomp.LifecycleEvent

class StompClient(private val uri: String, private val okHttpClient: OkHttpClient) {

    private val lifecycleEvents = PublishProcessor.create<LifecycleEvent>().toSerialized()
    private val messages = PublishProcessor.create<StompMessage>().toSerialized()
    private val subscriptionIds = AtomicInteger()
    private val pending = ArrayList<String>()
    @Volatile private var webSocket: WebSocket? = null
    @Volatile private var open = false
    @Volatile private var connecting = false
    @Volatile private var stompConnected = false

    fun lifecycle(): Flowable<LifecycleEvent> = lifecycleEvents

    fun isConnected(): Boolean = open

    fun isConnecting(): Boolean = connecting

    /**
     * This stub only opens the socket. The library's StompClient sends the CONNECT frame itself
     * once the socket opens. Here SUBSCRIBE and SEND frames stay queued until the caller's own
     * CONNECT frame gets an answer from the server.
     */
    fun connect() {
        if (open || connecting) return
        connecting = true
        webSocket = okHttpClient.newWebSocket(Request.Builder().url(uri).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                open = true
                connecting = false
                lifecycleEvents.onNext(LifecycleEvent(LifecycleEvent.Type.OPENED))
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (webSocket !== this@StompClient.webSocket) return
                val frame = StompMessage.parse(text) ?: return
                when (frame.command) {
                    "CONNECTED" -> flushPending()
                    "MESSAGE" -> messages.onNext(frame)
                    "ERROR" -> lifecycleEvents.onNext(
                        LifecycleEvent(LifecycleEvent.Type.ERROR, Exception(frame.headers["message"] ?: frame.payload))
                    )
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(code, null)
            }

            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (webSocket !== this@StompClient.webSocket) return
                reset()
                lifecycleEvents.onNext(LifecycleEvent(LifecycleEvent.Type.CLOSED))
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                if (webSocket !== this@StompClient.webSocket) return
                reset()
                lifecycleEvents.onNext(LifecycleEvent(LifecycleEvent.Type.ERROR, t as? Exception ?: Exception(t)))
            }
        })
    }

    /** Ends the session; later events of the closed socket are dropped. */
    fun disconnect() {
        val socket = webSocket ?: return
        if (stompConnected) socket.send(StompMessage("DISCONNECT", emptyMap(), null).compile())
        socket.close(1000, null)
        webSocket = null
        reset()
        lifecycleEvents.onNext(LifecycleEvent(LifecycleEvent.Type.CLOSED))
    }

    /** Sends a frame that is already written out, e.g. the CONNECT frame, as it is. */
    fun sendRaw(frame: String) {
        webSocket?.send(frame)
    }

    fun send(destination: String, data: String?): Completable = Completable.fromAction {
        enqueue(StompMessage("SEND", mapOf("destination" to destination), data))
    }

    /** Each subscriber gets its own STOMP subscription, ended by UNSUBSCRIBE when it cancels. */
    fun topic(destination: String): Flowable<StompMessage> = Flowable.defer {
        val id = subscriptionIds.incrementAndGet().toString()
        enqueue(StompMessage("SUBSCRIBE", mapOf("id" to id, "destination" to destination, "ack" to "auto"), null))
        messages.filter { it.headers["subscription"] == id }
            .doOnCancel { enqueue(StompMessage("UNSUBSCRIBE", mapOf("id" to id), null)) }
    }

    private fun enqueue(message: StompMessage) {
        synchronized(pending) {
            if (stompConnected) webSocket?.send(message.compile()) else pending.add(message.compile())
        }
    }

    private fun flushPending() {
        synchronized(pending) {
            stompConnected = true
            pending.forEach { webSocket?.send(it) }
            pending.clear()
        }
    }

    private fun reset() {
        open = false
        connecting = false
        synchronized(pending) { stompConnected = false }
    }
}
