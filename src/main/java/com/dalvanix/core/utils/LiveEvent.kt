/*
 * Wraps a value meant to be taken once; the first read sets handled, and nothing resets it.
 * Equality and hashCode cover both the content and that flag.
 */
package com.dalvanix.core.utils

open class LiveEvent<out T>(private val content: T) {

    private var handled = false

    /** Returns the content on the first call only; later calls return null. */
    fun getContentIfNotHandled(): T? {
        return if (handled) {
            null
        } else {
            handled = true
            content
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as LiveEvent<*>

        if (content != other.content) return false
        // Because handled counts here, an event that has been read no longer equals an unread
        // event with the same content.
        if (handled != other.handled) return false

        return true
    }

    override fun hashCode(): Int {
        var result = content?.hashCode() ?: 0
        result = 31 * result + handled.hashCode()
        return result
    }
}
