/*
 * Mutable record of an id, optional node IP and port, all defaulted so it builds without
 * arguments.
 */
package com.dalvanix.base.model

data class ServerConfig(
    var id: Int = 0,
    var nodeIP: String? = null,
    var nodePort: Int = 0
)
