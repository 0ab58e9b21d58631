/*
 * Holds one position sample with coordinates, address, timestamp and optional speed, altitude,
 * route length and angle. Gson maps the short JSON keys dtt, spd, alt, rl and ang onto the longer
 * property names. Parcelable lets a sample be passed between Android components. writeToParcel and
 * createFromParcel must handle the fields in the same order, or the values get misaligned.
 */
package com.dalvanix.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class UnitSignalsItem(

        val id: String,
        val lat: Double,
        val lng: Double,
        val address: String,
        @field:SerializedName("dtt")
        val startDate: Long,
        @field:SerializedName("spd")
        val speed: Double?,
        @field:SerializedName("alt")
        val altitude: Double?,
        @field:SerializedName("rl")
        val routeLength: Double?,
        @field:SerializedName("ang")
        val angle: Float?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UnitSignalsItem> = object : Parcelable.Creator<UnitSignalsItem> {
            // Reads the fields in the exact order writeToParcel writes them. Each nullable value
            // is preceded by an int flag, where 0 means null. The !! on id and address makes a
            // null string in the parcel throw.
            override fun createFromParcel(source: Parcel): UnitSignalsItem = UnitSignalsItem(
                    source.readString()!!,
                    source.readDouble(),
                    source.readDouble(),
                    source.readString()!!,
                    source.readLong(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else source.readDouble(),
                    if (source.readInt() == 0) null else source.readFloat()
            )
            override fun newArray(size: Int): Array<UnitSignalsItem?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeDouble(lat)
        writeDouble(lng)
        writeString(address)
        writeLong(startDate)
        // For example, a null speed writes only 0, while a speed of 12.5 writes 1 and then 12.5,
        // so the reader takes one value or two.
        if (speed == null) writeInt(0) else {
            writeInt(1)
            writeDouble(speed)
        }
        if (altitude == null) writeInt(0) else {
            writeInt(1)
            writeDouble(altitude)
        }
        if (routeLength == null) writeInt(0) else {
            writeInt(1)
            writeDouble(routeLength)
        }
        if (angle == null) writeInt(0) else {
            writeInt(1)
            writeFloat(angle)
        }
    }
}
