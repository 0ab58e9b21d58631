/*
 * Holds min and max as nullable strings, each defaulting to empty.
 */
package com.dalvanix.report.model

data class Duration(val min: String? = "", val max: String? = "")
