package com.dalvanix.domain.auth.model

import com.dalvanix.module.remote.base.BaseResponse

/** The answer of units/statistics; the app reads only its status and message. */
class StatisticsResponse : BaseResponse()
