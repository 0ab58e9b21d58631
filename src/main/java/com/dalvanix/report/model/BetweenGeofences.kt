/*
 * Pairs two string values, src and dest, as an immutable value type with generated equality.
 */
package com.dalvanix.report.model

data class BetweenGeofences(
        val src: String,
        val dest: String
)
