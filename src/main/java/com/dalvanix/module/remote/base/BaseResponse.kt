/*
 * Gson fills this base response model, mapping status_code to statusCode and carrying an optional
 * message and per-field error lists.
 */
package com.dalvanix.module.remote.base

import com.google.gson.annotations.SerializedName

open class BaseResponse {

    @SerializedName("status_code")
    var statusCode: Int = 0
        private set

    var message: String? = null
        private set

    var errors: Map<String, List<String>>? = null

    companion object {
        const val MESSAGE_SUCCESS = "success"
        const val MESSAGE_FAIL = "fail"
    }
}
