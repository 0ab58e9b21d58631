/*
 * Pair of nullable strings, op and value, both defaulting to null.
 */
package com.dalvanix.base.model

data class Desc(var op: String?=null,var value:String?=null)
