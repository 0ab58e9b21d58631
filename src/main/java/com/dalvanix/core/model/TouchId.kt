/*
 * Keeps the touch-id settings as one object that is saved and loaded whole through ObjectStore.
 */
package com.dalvanix.core.model

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import storage.ObjectStore

@Keep
class TouchId {

    var touchIdValue: Int = 0

    var isEnable: Boolean = false

    companion object {
        @JvmStatic
        fun loadTouchId(context: Context?): TouchId =
            ObjectStore(context, TouchId::class.java).load() ?: TouchId()

        @JvmStatic
        fun saveTouchId(activity: Activity?, settings: TouchId) {
            ObjectStore(activity, TouchId::class.java).save(settings)
        }
    }
}
