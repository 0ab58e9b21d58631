/*
 * Event read response with an untyped data list; extra is transient, so Gson skips it.
 */
package com.dalvanix.events.model.read

import com.dalvanix.module.remote.base.BaseResponse

data class EventReadResponse(val data: List<Any>? = null, @kotlin.jvm.Transient val extra: Any? = null) : BaseResponse()
