/*
 * Models a stop or parking point on top of BaseUnit, built either from a place with start and end
 * strings or from only a time and duration. Equality and hashing use just the six own fields, not
 * the inherited ones. writeToParcel and Creator form a pair: eleven values are written in fixed
 * order and read back in that order, with the inherited fields set after construction.
 */
package com.dalvanix.core.model

import android.os.Parcel
import android.os.Parcelable
import app.common.MapIcons

data class BaseStop(
    var start: String? = null,
    var end: String? = null,
    var time: String? = null,
    var duration: String? = null,
    var durationMinimize: String? = null,
    var isParking: Boolean = false
) : BaseUnit() {

    /**
     * Place form: fills the inherited location fields and tags iconType with this class's full
     * name, while time, duration and durationMinimize stay null.
     */
    constructor(name: String?, lat: Double, lng: Double, address: String?, start: String?, end: String?, isParking: Boolean) : this() {
        this.isParking = isParking
        this.name = name
        this.lat = lat
        this.lng = lng
        this.start = start
        this.end = end
        this.address = address
        iconType = BaseStop::class.java.name
    }

    /**
     * Timing form: location, start, end and isParking keep their defaults.
     */
    constructor(time: String?, duration: String?) : this() {
        this.time = time
        this.duration = duration
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BaseStop) return false
        return start == other.start && end == other.end && time == other.time &&
                duration == other.duration && durationMinimize == other.durationMinimize &&
                isParking == other.isParking
    }

    /**
     * Folds each field in with the 31 multiplier, a null counting as 0, so it agrees with equals.
     */
    override fun hashCode(): Int {
        var r = start?.hashCode() ?: 0
        r = 31 * r + (end?.hashCode() ?: 0)
        r = 31 * r + (time?.hashCode() ?: 0)
        r = 31 * r + (duration?.hashCode() ?: 0)
        r = 31 * r + (durationMinimize?.hashCode() ?: 0)
        // The flag contributes 1 or 0 to the hash
        r = 31 * r + if (isParking) 1 else 0
        return r
    }

    /**
     * Six values go out in fixed order and Creator reads them back positionally into the primary
     * constructor, followed by the inherited name, lat, lng, address and iconType, so reordering
     * either side silently swaps fields.
     */
    override fun writeToParcel(p: Parcel, flags: Int) {
        p.writeString(start)
        p.writeString(end)
        p.writeString(time)
        p.writeString(duration)
        p.writeString(durationMinimize)
        p.writeInt(if (isParking) 1 else 0)
        p.writeString(name)
        p.writeDouble(lat)
        p.writeDouble(lng)
        p.writeString(address)
        p.writeString(iconType)
    }

    class Creator : Parcelable.Creator<BaseStop> {
        override fun createFromParcel(p: Parcel) = BaseStop(
            p.readString(), p.readString(), p.readString(),
            p.readString(), p.readString(), p.readInt() != 0
        ).apply {
            name = p.readString()
            lat = p.readDouble()
            lng = p.readDouble()
            address = p.readString()
            // A null iconType in the parcel leaves the value set at construction instead of
            // overwriting it.
            p.readString()?.let { iconType = it }
        }
        override fun newArray(size: Int) = arrayOfNulls<BaseStop>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseStop> = Creator()

        @JvmStatic
        val stopIcon: Int get() = MapIcons.stopIcon
    }
}
