/*
 * Base response subclass whose data is a list of strings.
 */
package com.dalvanix.report.model

import com.dalvanix.module.remote.base.BaseResponse

data class SendMailResponse(var data: List<String>) : BaseResponse()
