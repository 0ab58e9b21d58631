/*
 * Extends LimitPacket with one nullable Filter, which is null unless supplied.
 */
package com.dalvanix.base.model

data class NotificationRequest(var filter: Filter? = null): LimitPacket()
