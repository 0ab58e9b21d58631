/*
 * A request body that wraps one CustomerTypeData object under data.
 */
package com.dalvanix.report.model

data class CustomerTypeReq(
        val data: CustomerTypeData
)
