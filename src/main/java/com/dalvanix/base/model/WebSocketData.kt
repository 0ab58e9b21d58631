/*
 * Envelope pairing a type label with WebSocketsMessage entries keyed by nullable strings.
 */
package com.dalvanix.base.model

data class WebSocketData(
    var type: String? = null,
    var data: Map<String?, WebSocketsMessage?>? = null
) {
    companion object {
        var TYPE_UPDATES = "updates"
    }
}
