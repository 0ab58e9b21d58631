/*
 * Wraps a single nullable Desc value, which is null unless one is supplied.
 */
package com.dalvanix.base.model

data class Filter(var desc: Desc? = null)
