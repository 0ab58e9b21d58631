/*
 * Loads fonts from the app's assets once per name and reuses them. A failed load returns null and
 * is not cached, so the next call tries again.
 */
package com.dalvanix.core.utils

import android.content.Context
import android.graphics.Typeface
import java.util.Hashtable

object TypefaceCache {

    private val cache = Hashtable<String, Typeface>()

    fun getTypeface(name: String, context: Context): Typeface? {
        var typeface = cache[name]
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.assets, name)
            } catch (e: Exception) {
                return null
            }
            cache[name] = typeface
        }
        return typeface
    }
}
