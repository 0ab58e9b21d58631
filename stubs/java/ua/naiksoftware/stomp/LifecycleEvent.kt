// Stand-in for StompProtocolAndroid's ua.naiksoftware.stomp.LifecycleEvent: a change of the socket's state.
package ua.naiksoftware.stomp

class LifecycleEvent(val type: Type, val exception: Exception? = null) {
    enum class Type { OPENED, CLOSED, ERROR, FAILED_SERVER_HEARTBEAT }
}
