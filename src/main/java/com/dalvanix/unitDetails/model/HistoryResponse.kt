/*
 * Response extending BaseResponse whose data field holds the HistoryData payload.
 */
package com.dalvanix.unitDetails.model

import com.dalvanix.module.remote.base.BaseResponse

data class HistoryResponse(
        val data: HistoryData
) : BaseResponse()
