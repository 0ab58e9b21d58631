/*
 * Base packet with a nullable message, a zero count and success/fail constants.
 */
package com.dalvanix.base.model

open class ResponsePacket {
    companion object {
        const val MESSAGE_SUCCESS = "success"
        const val MESSAGE_FAIL = "fail"
    }
    var message : String? = null
    var count : Int = 0
}
