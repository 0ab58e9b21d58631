/*
 * A list of TrackerWithBitmap entries that is also Parcelable. Parcelling writes only one int, so
 * a list rebuilt from a Parcel is always empty.
 */
package com.dalvanix.core.model

import android.os.Parcel
import android.os.Parcelable

class TrackerWithBitmaps : ArrayList<TrackerWithBitmap>(), Parcelable {

    override fun removeAt(index: Int): TrackerWithBitmap {
        return super.removeAt(index)
    }

    override val size: Int
        get() = super.size

    // Only a marker is written; the list's elements are not parcelled.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TrackerWithBitmaps> {
        override fun createFromParcel(parcel: Parcel): TrackerWithBitmaps {
            // Consumes the marker int so the parcel's read position stays aligned with any data
            // that follows.
            parcel.readInt()
            return TrackerWithBitmaps()
        }

        override fun newArray(size: Int): Array<TrackerWithBitmaps?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackerWithBitmaps> = Creator()
    }
}
