/*
 * Response model pairing gprs and sms strings, extending BaseResponse.
 */
package com.dalvanix.unitDetails.model

import com.dalvanix.module.remote.base.BaseResponse

data class CommandResponse(
    val gprs: String,
    val sms: String

) : BaseResponse()
