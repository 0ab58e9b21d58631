/*
 * A driver filter whose action defaults to driver and whose nullable id list holds string ids.
 */
package com.dalvanix.report.model

data class Driver(
        val action: String = "driver",
        val id: List<String>?
)
