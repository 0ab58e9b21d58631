/*
 * Holds an optional minimum and maximum mileage, and either bound may be null.
 */
package com.dalvanix.report.model

data class Mileage(val min: Double?, val max: Double?)
