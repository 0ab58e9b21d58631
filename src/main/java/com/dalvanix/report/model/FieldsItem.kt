/*
 * Immutable field entry with code, name, optional format, a selection flag and an order, all of
 * them defaulted.
 */
package com.dalvanix.report.model

data class FieldsItem(val code: String = "", val name: String = "",val format: String? = "",val selected: Boolean = false, val order: Int = 0)
