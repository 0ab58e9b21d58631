/*
 * Holds a time string and a start/end flag on top of BaseUnit, compares by those two alone, and
 * passes them through a Parcel that Creator reads back in the same order.
 */
package com.dalvanix.core.model

import android.os.Parcel
import android.os.Parcelable
import app.common.MapIcons

data class BaseStartEnd(
    var time: String? = null,
    var isStart: Boolean = false
) : BaseUnit() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseStartEnd) return false
        // Inherited BaseUnit fields play no part, so entries with equal time and flag are equal
        // wherever they sit.
        return time == other.time && isStart == other.isStart
    }

    // The flag contributes 1 or 0 to the hash
    override fun hashCode(): Int = 31 * (time?.hashCode() ?: 0) + if (isStart) 1 else 0

    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(time)
        p.writeInt(if (isStart) 1 else 0)
    }

    class Creator : Parcelable.Creator<BaseStartEnd> {
        /**
         * Reads time then the flag, matching writeToParcel; any nonzero int counts as start.
         */
        override fun createFromParcel(p: Parcel) = BaseStartEnd(p.readString(), p.readInt() != 0)
        override fun newArray(size: Int) = arrayOfNulls<BaseStartEnd>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseStartEnd> = Creator()

        @JvmStatic
        val startIcon: Int get() = MapIcons.startIcon
    }
}
