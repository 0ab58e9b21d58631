/*
 * Pairs a unit id with a Bitmap so that both can pass through a Parcel. The CREATOR rebuilds an
 * instance by reading the fields in the order writeToParcel writes them.
 */
package com.dalvanix.core.model

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

data class TrackerWithBitmap(
    val unitId: String,
    val bitmap: Bitmap
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(unitId)
        out.writeParcelable(bitmap, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<TrackerWithBitmap> {
        override fun createFromParcel(parcel: Parcel): TrackerWithBitmap {
            // Reads in the same order as writeToParcel, the string first and then the bitmap; a
            // null in either throws at the !!.
            return TrackerWithBitmap(
                parcel.readString()!!,
                parcel.readParcelable(TrackerWithBitmap::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<TrackerWithBitmap?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TrackerWithBitmap> = Creator()
    }
}
