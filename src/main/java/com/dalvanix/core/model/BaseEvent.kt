/*
 * Holds an event record (description, read flag, time and id) on top of the location fields it
 * inherits, and carries it across a Parcel. Three secondary constructors fill different subsets of
 * the fields. The CREATOR rebuilds an instance by reading back, in the same order, what
 * writeToParcel writes.
 */
package com.dalvanix.core.model

import android.os.Parcel
import android.os.Parcelable
import app.common.MapIcons

data class BaseEvent(
    override var desc: String? = null,
    var isRead: Boolean = false,
    var time: String? = null,
    var eventId: String? = null
) : BaseUnit() {

    /**
     * Also sets iconType to the class name of BaseStop; the other constructors leave iconType
     * untouched.
     */
    constructor(name: String?, lat: Double, lng: Double, address: String?, desc: String?, serverTime: String?) : this() {
        this.name = name
        this.lat = lat
        this.lng = lng
        this.address = address
        this.desc = desc
        this.serverTime = serverTime
        this.iconType = BaseStop::class.java.name
    }

    /**
     * desc, isRead and eventId keep their primary-constructor defaults of null, false and null.
     */
    constructor(name: String?, time: String?) : this() {
        this.name = name
        this.time = time
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<BaseEvent> {
            override fun createFromParcel(parcel: Parcel): BaseEvent {
                // Kotlin evaluates arguments left to right, so the first four reads land in desc,
                // isRead, time and eventId in declaration order. The apply block then reads the
                // remaining six fields.
                return BaseEvent(parcel.readString(), parcel.readInt() != 0, parcel.readString(), parcel.readString()).apply {
                    name = parcel.readString()
                    lat = parcel.readDouble()
                    lng = parcel.readDouble()
                    address = parcel.readString()
                    imgUrl = parcel.readString()
                    serverTime = parcel.readString()
                }
            }

            override fun newArray(size: Int): Array<BaseEvent?> {
                return arrayOfNulls(size)
            }
        }

        @JvmStatic
        val eventIcon: Int
            get() = MapIcons.EVENT
    }

    /**
     * The time argument is copied into both time and serverTime, so the two start out equal.
     */
    constructor(eventId: String?
                , name: String?
                , desc: String?
                , time: String?
                , imgUrl: String?
                , address: String?
                , lat: Double, lng: Double
                , isRead: Boolean) : this() {
        this.name = name
        this.desc = desc
        this.time = time
        this.serverTime = time
        this.imgUrl = imgUrl
        this.lat = lat
        this.lng = lng
        this.address = address
        this.isRead = isRead
        this.eventId = eventId
    }

    /**
     * Writes desc, isRead, time and eventId in exactly the order createFromParcel passes them to
     * the primary constructor, then name, lat, lng, address, imgUrl and serverTime in the order
     * createFromParcel reads them back; a change on one side needs the same change on the other.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(desc)
        // Any nonzero int reads back as true, so 1 gives true and 0 gives false.
        parcel.writeInt(if (isRead) 1 else 0)
        parcel.writeString(time)
        parcel.writeString(eventId)
        parcel.writeString(name)
        parcel.writeDouble(lat)
        parcel.writeDouble(lng)
        parcel.writeString(address)
        parcel.writeString(imgUrl)
        parcel.writeString(serverTime)
    }

}
