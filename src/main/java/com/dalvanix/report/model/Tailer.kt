/*
 * Because action is declared in the body, it holds "tailer" on every instance, and equals and
 * toString use only id.
 */
package com.dalvanix.report.model

data class Tailer(val id: List<String>?) {
    val action = "tailer"
}
