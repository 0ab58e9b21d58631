// Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.Stomp (JitPack only): builds a STOMP client over OkHttp's WebSocket.
package ua.naiksoftware.stomp

import okhttp3.OkHttpClient
import ua.naiksoftware.stomp.client.StompClient

object Stomp {
    enum class ConnectionProvider { OKHTTP }

    @JvmStatic
    fun over(provider: ConnectionProvider, uri: String): StompClient = StompClient(uri, OkHttpClient())
}
