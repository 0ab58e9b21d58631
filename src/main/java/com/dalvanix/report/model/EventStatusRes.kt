/*
 * Response packet whose data payload is an array of EventStatus entries.
 */
package com.dalvanix.report.model

import com.dalvanix.base.model.ResponsePacket

data class EventStatusRes(val data: Array<EventStatus>) : ResponsePacket()
