/*
 * Pairs a notification name with an enabled flag that defaults to true.
 */
package com.dalvanix.base.model

data class Notification(var name: String,
                        var isEnabled: Boolean = true)
