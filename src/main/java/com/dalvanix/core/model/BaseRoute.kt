/*
 * Holds a recorded route: a point list with speeds, angles and signal items, start and end
 * coordinates, and text summaries of time, duration, distance and speed. Secondary constructors
 * fill either the summary strings or the geometry. writeToParcel writes each of the four lists as
 * a presence flag (0 for null, 1 otherwise), then its size, then its elements, followed by the
 * four coordinates and six strings. CREATOR reads the values in that same order and passes them
 * straight to the primary constructor, so the write order, the read order and the parameter order
 * must all agree.
 */
package com.dalvanix.core.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

data class BaseRoute(var points: ArrayList<LatLng>? = null
                     , var speeds: ArrayList<Int>? = null
                     , var angles: ArrayList<Float>? = null
                     , var unitSignalsItems: ArrayList<UnitSignalsItem>? = null
                     , var startLat: Double = 0.0
                     , var startLng: Double = 0.0
                     , var endLat: Double = 0.0
                     , var endLng: Double = 0.0
                     , var time: String? = null
                     , var endTime: String? = null
                     , var duration: String? = null
                     , var distance: String? = null
                     , var avgSpeed: String? = null
                     , var maxSpeed: String? = null
) : Parcelable {

    /**
     * Summary-only instance: all lists stay null, the coordinates stay 0.0, and endTime and
     * maxSpeed stay null.
     */
    constructor(time: String?, duration: String?, distance: String?, avgSpeed: String?) : this() {
        this.time = time
        this.duration = duration
        this.distance = distance
        this.avgSpeed = avgSpeed
    }

    /**
     * speeds, angles and unitSignalsItems stay null, so each is written with a lone 0 flag.
     */
    constructor(points: ArrayList<LatLng>?, startLat: Double, startLng: Double, endLat: Double, endLng: Double) : this() {
        this.points = points
        this.startLat = startLat
        this.startLng = startLng
        this.endLat = endLat
        this.endLng = endLng
    }

    /**
     * Because these lists are non-null, the flags for points, speeds and angles are written as 1.
     * unitSignalsItems still stays null.
     */
    constructor(points: ArrayList<LatLng>
                , speeds: ArrayList<Int>
                , angles: ArrayList<Float>
                , startLat: Double
                , startLng: Double
                , endLat: Double
                , endLng: Double) : this() {
        this.points = points
        this.startLat = startLat
        this.startLng = startLng
        this.endLat = endLat
        this.endLng = endLng
        this.speeds = speeds
        this.angles = angles
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {

        // Example: three points write 1, 3 and then three parcelables, while a null list writes
        // only 0. The reader must therefore check the flag before it reads a size.
        if (points == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is required because points is a mutable property, and the null check above
            // does not smart-cast it.
            parcel.writeInt(points!!.size)
            for (latLng in points!!)
                parcel.writeParcelable(latLng, flags)
        }

        if (speeds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(speeds!!.size)
            for (speed in speeds!!)
                parcel.writeInt(speed)
        }

        if (angles == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(angles!!.size)
            for (angle in angles!!)
                parcel.writeFloat(angle)
        }

        if (unitSignalsItems == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(unitSignalsItems!!.size)
            for (listItem in unitSignalsItems!!)
                // Each item writes its fields inline with no class-name header, so the reader has
                // to call UnitSignalsItem.CREATOR directly instead of readParcelable.
                listItem.writeToParcel(parcel, flags)
        }

        // These fixed fields follow the lists in the same order as the primary constructor's
        // remaining parameters.
        parcel.writeDouble(startLat)
        parcel.writeDouble(startLng)
        parcel.writeDouble(endLat)
        parcel.writeDouble(endLng)
        parcel.writeString(time)
        parcel.writeString(endTime)
        parcel.writeString(duration)
        parcel.writeString(distance)
        parcel.writeString(avgSpeed)
        parcel.writeString(maxSpeed)
    }

    /**
     * Zero means the contents carry no special objects, such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR produces the static CREATOR field that Android looks up when it
     * unparcels a BaseRoute.
     */
    companion object CREATOR : Parcelable.Creator<BaseRoute> {
        // each list is preceded by a presence flag; a zero flag means the list was null
        override fun createFromParcel(parcel: Parcel) = BaseRoute(
                if (parcel.readInt() == 0) null else {
                    // The capacity is preset to the stored size, and the loop then adds exactly
                    // that many elements.
                    val length = parcel.readInt()
                    ArrayList<LatLng>(length).apply {
                        for (i in 0 until length)
                            // readParcelable reads the class name that writeParcelable stored and
                            // uses this class loader to resolve LatLng.
                            add(parcel.readParcelable(BaseRoute::class.java.classLoader))
                    }
                },
                if (parcel.readInt() == 0) null else {
                    val length = parcel.readInt()
                    ArrayList<Int>(length).apply {
                        for (i in 0 until length)
                            add(parcel.readInt())
                    }
                },
                if (parcel.readInt() == 0) null else {
                    val length = parcel.readInt()
                    ArrayList<Float>(length).apply {
                        for (i in 0 until length)
                            add(parcel.readFloat())
                    }
                },
                if (parcel.readInt() == 0) null else {
                    val length = parcel.readInt()
                    ArrayList<UnitSignalsItem>(length).apply {
                        for (i in 0 until length)
                            // This mirrors the inline write: each item is rebuilt through its own
                            // CREATOR from the current parcel position.
                            add(UnitSignalsItem.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
        )

        /**
         * The returned array is filled with nulls; the framework fills in the elements afterwards.
         */
        override fun newArray(size: Int) = arrayOfNulls<BaseRoute?>(size)
    }
}
