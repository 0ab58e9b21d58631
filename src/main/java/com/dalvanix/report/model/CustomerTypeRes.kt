/*
 * A response packet whose data carries the returned CustomerType array.
 */
package com.dalvanix.report.model

import com.dalvanix.base.model.ResponsePacket

data class CustomerTypeRes(
        val data: Array<CustomerType>
) : ResponsePacket()
