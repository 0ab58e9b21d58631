/*
 * Holds the time of the last successful fingerprint check, saved and loaded through ObjectStore.
 */
package com.dalvanix.touchId.model

import android.content.Context
import androidx.annotation.Keep
import storage.ObjectStore
import java.util.Date

@Keep
data class TouchIDDate(var date: Date? = null) {

    companion object {
        /**
         * Never returns null; with nothing stored, date is null.
         */
        fun load(context: Context): TouchIDDate {
            var mData = ObjectStore(context, TouchIDDate::class.java).load()
            if (mData == null)
                mData = TouchIDDate()
            return mData
        }
    }
}
