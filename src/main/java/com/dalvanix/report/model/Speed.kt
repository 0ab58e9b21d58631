/*
 * Optional integer minimum and maximum speed, and either bound may be null.
 */
package com.dalvanix.report.model

data class Speed(val min: Int?, val max: Int?)
