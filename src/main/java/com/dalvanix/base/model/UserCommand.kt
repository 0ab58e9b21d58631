/*
 * Mutable record of a user's command: nullable name, type, gateway, command text and protocol
 * strings, plus a flag defaulting to false.
 */
package com.dalvanix.base.model

data class UserCommand(
    var id: Int = 0,
    var userId: Int = 0,
    var name: String? = null,
    var type: String? = null,
    var gateway: String? = null,
    var cmd: String? = null,
    var protocol: String? = null,
    var isSameProtocol: Boolean = false
)
