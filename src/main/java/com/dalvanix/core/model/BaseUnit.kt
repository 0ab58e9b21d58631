/*
 * Holds one tracked unit's position, motion and display state and passes it between Android
 * components as a Parcelable. The secondary constructors start from the all-default primary
 * constructor and overwrite only the fields they receive. The Parcel writer and CREATOR must keep
 * the exact field order of the primary constructor. The icon helpers pick a drawable by speed or
 * by the saved map-icon setting, and shareUnit turns the same fields into shareable text.
 */
package com.dalvanix.core.model

import android.app.Activity
import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.dalvanix.core.utils.BitmapUtil
import com.dalvanix.core.utils.Settings
import com.dalvanix.core.utils.ShareUtil
import com.dalvanix.avl.wintrack.R

/**
 * Every field has a default: numbers 0, flags false, text and icon null, except iconType ("arrow")
 * and driverName (empty). So a unit from any constructor has no uninitialised numbers or flags.
 */
open class BaseUnit(
    var serverTime: String? = null,
    var distance: String? = null,
    open var desc: String? = null,
    var name: String? = null,
    var unitId: String? = null,
    var address: String? = null,
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var speed: Int = 0,
    var angle: Float = 0f,
    var satellite: Double = 0.0,
    private var accOn: Boolean = false,
    var isHidden: Boolean = false,
    var isEngineOn: Boolean = false,
    var isSelected: Boolean = false,
    var icon: Bitmap? = null,
    var iconType: String? = "arrow",
    var imgUrl: String? = null,
    var date: String? = null,
    var altitude: Double = 0.0,
    var driverName: String? = "",
) : Parcelable {

    /**
     * Bare position fix, where all identity and text fields stay at their defaults.
     */
    constructor(lat: Double, lng: Double, speed: Int, angle: Float) : this() {
        this.lat = lat
        this.lng = lng
        this.speed = speed
        this.angle = angle
    }

    /**
     * Takes no name, icon, iconType or engine state, so those keep the primary-constructor values.
     */
    constructor(unitId: String?, lat: Double, lng: Double, address: String?, serverTime: String?, speed: Int, angle: Float) : this() {
        this.name = name
        this.unitId = unitId
        this.lat = lat
        this.lng = lng
        this.address = address
        this.icon = icon
        this.iconType = iconType
        this.serverTime = serverTime
        this.speed = speed
        this.angle = angle
        this.isEngineOn = isEngineOn
    }

    /**
     * Unlike the other secondary constructors, this one sets satellite and driverName but takes no
     * angle, which stays 0.
     */
    constructor(name: String?, unitId: String?, lat: Double, lng: Double, address: String?, icon: Bitmap?, iconType: String?, serverTime: String?, speed: Int, satellite: Double, isEngineOn: Boolean, driverName: String?) : this() {
        this.name = name
        this.unitId = unitId
        this.lat = lat
        this.lng = lng
        this.address = address
        this.icon = icon
        this.iconType = iconType
        this.serverTime = serverTime
        this.speed = speed
        this.satellite = satellite
        this.isEngineOn = isEngineOn
        this.driverName = driverName
    }

    constructor(name: String?, unitId: String?, lat: Double, lng: Double, address: String?, icon: Bitmap?, iconType: String, serverTime: String?, speed: Int, angle: Float, isEngineOn: Boolean) : this() {
        this.name = name
        this.unitId = unitId
        this.lat = lat
        this.lng = lng
        this.address = address
        this.icon = icon
        this.iconType = iconType
        this.serverTime = serverTime
        this.speed = speed
        this.angle = angle
        this.isEngineOn = isEngineOn
    }

    constructor(serverTime: String?, distance: String?, desc: String?, imgUrl: String?, name: String?, address: String?, updatedServerTime: String?, lat: Double, lng: Double, speed: Int, isEngineOn: Boolean, locationIcon: Bitmap?, iconType: String?, date: String?) : this() {
        this.serverTime = serverTime
        this.distance = distance
        this.desc = desc
        this.imgUrl = imgUrl
        this.name = name
        this.address = address
        // serverTime is assigned twice, so the stored value is updatedServerTime and the first
        // argument has no lasting effect.
        this.serverTime = updatedServerTime
        this.lat = lat
        this.lng = lng
        this.speed = speed
        this.isEngineOn = isEngineOn
        this.icon = locationIcon
        this.iconType = iconType
        this.date = date
    }

    /**
     * Resolves from speed alone, ignoring the saved map-icon setting and the stored icon.
     */
    fun getArrowUnitIcon(activity: Activity): Bitmap {
        return BitmapUtil.load(activity, getUnitIcon(speed))
    }

    /**
     * Example: speed 12 gives the moving drawable; 0 or any negative value gives the stopped one.
     */
    fun getUnitIcon(speed: Int): Int {
        return if (speed > 0) R.drawable.ic_unit_moving else R.drawable.ic_unit_stopped
    }

    /**
     * Reads settings on every call. When mapIcon is "arrow" in any letter case, a speed-based
     * drawable is loaded; otherwise the stored icon is returned, which may be null. The unit's own
     * iconType is not consulted.
     */
    fun getUnitIcon(activity: Activity): Bitmap? {
        val mapIcon = Settings.loadSettings(activity).mapIcon
        return if (mapIcon.equals("arrow", ignoreCase = true)) BitmapUtil.load(activity, getUnitIcon(speed)) else icon
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Compares every field except driverName. Two nulls in the same nullable field count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is BaseUnit) {
            return false
        }
        val mapUnit = other
        if (if (serverTime != null) serverTime != mapUnit.serverTime else mapUnit.serverTime != null) {
            return false
        }
        if (if (distance != null) distance != mapUnit.distance else mapUnit.distance != null) {
            return false
        }
        if (if (desc != null) desc != mapUnit.desc else mapUnit.desc != null) {
            return false
        }
        if (if (name != null) name != mapUnit.name else mapUnit.name != null) {
            return false
        }
        if (if (unitId != null) unitId != mapUnit.unitId else mapUnit.unitId != null) {
            return false
        }
        if (if (address != null) address != mapUnit.address else mapUnit.address != null) {
            return false
        }
        if (lat != mapUnit.lat) {
            return false
        }
        if (lng != mapUnit.lng) {
            return false
        }
        if (speed != mapUnit.speed) {
            return false
        }
        if (angle != mapUnit.angle) {
            return false
        }
        if (satellite != mapUnit.satellite) {
            return false
        }
        if (accOn != mapUnit.accOn) {
            return false
        }
        if (isHidden != mapUnit.isHidden) {
            return false
        }
        if (isEngineOn != mapUnit.isEngineOn) {
            return false
        }
        if (isSelected != mapUnit.isSelected) {
            return false
        }
        // Uses Bitmap's own equals on the two icons.
        if (if (icon != null) icon != mapUnit.icon else mapUnit.icon != null) {
            return false
        }
        if (if (iconType != null) iconType != mapUnit.iconType else mapUnit.iconType != null) {
            return false
        }
        if (if (imgUrl != null) imgUrl != mapUnit.imgUrl else mapUnit.imgUrl != null) {
            return false
        }
        // The last two checks are folded: a date mismatch returns false, otherwise the result is
        // whether altitude matches.
        return if (if (date != null) date != mapUnit.date else mapUnit.date != null) {
            false
        } else altitude == mapUnit.altitude
    }

    /**
     * Mixes the same fields as equals, in the same order, with the usual 31 multiplier; driverName
     * is left out to match equals. A null field contributes 0, and angle contributes its raw float
     * bit pattern.
     */
    override fun hashCode(): Int {
        var result = if (serverTime != null) serverTime.hashCode() else 0
        result = 31 * result + if (distance != null) distance.hashCode() else 0
        result = 31 * result + if (desc != null) desc.hashCode() else 0
        result = 31 * result + if (name != null) name.hashCode() else 0
        result = 31 * result + if (unitId != null) unitId.hashCode() else 0
        result = 31 * result + if (address != null) address.hashCode() else 0
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + speed
        result = 31 * result + angle.toBits()
        result = 31 * result + satellite.hashCode()
        result = 31 * result + accOn.hashCode()
        result = 31 * result + isHidden.hashCode()
        result = 31 * result + isEngineOn.hashCode()
        result = 31 * result + isSelected.hashCode()
        result = 31 * result + if (icon != null) icon.hashCode() else 0
        result = 31 * result + if (iconType != null) iconType.hashCode() else 0
        result = 31 * result + if (imgUrl != null) imgUrl.hashCode() else 0
        result = 31 * result + if (date != null) date.hashCode() else 0
        result = 31 * result + altitude.hashCode()
        return result
    }

    /**
     * Write order is the contract with CREATOR, which reads positionally into the primary
     * constructor. Adding, removing or reordering a write here without mirroring it there shifts
     * every later value into the wrong field. Booleans go out as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(serverTime)
        out.writeString(distance)
        out.writeString(desc)
        out.writeString(name)
        out.writeString(unitId)
        out.writeString(address)
        out.writeDouble(lat)
        out.writeDouble(lng)
        out.writeInt(speed)
        out.writeFloat(angle)
        out.writeDouble(satellite)
        out.writeInt(if (accOn) 1 else 0)
        out.writeInt(if (isHidden) 1 else 0)
        out.writeInt(if (isEngineOn) 1 else 0)
        out.writeInt(if (isSelected) 1 else 0)
        // icon may be null; writeParcelable records that, and readParcelable returns null on the
        // reading side.
        out.writeParcelable(icon, flags)
        out.writeString(iconType)
        out.writeString(imgUrl)
        out.writeString(date)
        out.writeDouble(altitude)
        out.writeString(driverName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseUnit> = object : Parcelable.Creator<BaseUnit> {
            override fun createFromParcel(source: Parcel): BaseUnit {
                // Arguments follow the primary constructor's order, which matches the write order;
                // any nonzero Int read for a flag becomes true.
                return BaseUnit(source.readString(),
                    source.readString(), source.readString(), source.readString(), source.readString(), source.readString(), source.readDouble(), source.readDouble(),
                    source.readInt(), source.readFloat(), source.readDouble(), source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readParcelable<Bitmap>(BaseUnit::class.java.classLoader), source.readString(), source.readString(), source.readString(), source.readDouble(), source.readString())
            }

            override fun newArray(size: Int): Array<BaseUnit?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Builds a title from the unit name and a body chosen by speed, then appends a map link
         * for lat,lng and hands both to ShareUtil.
         */
        @JvmStatic
        fun shareUnit(activity: Activity, mapUnit: BaseUnit) {
            val title = activity.getString(R.string.share_unit_title).format(mapUnit.name)
            val unitDescription: String
            // Speed above 0 picks the moving template, which also receives the speed as text; 0 or
            // less uses the stopped template without it. A null name, address or serverTime is
            // formatted as the text null.
            if (mapUnit.speed > 0) {
                unitDescription = activity.getString(R.string.share_moving_unit_description).format(
                    mapUnit.name,
                    "${mapUnit.speed}",
                    mapUnit.address,
                    mapUnit.serverTime
                )
            } else {
                unitDescription = activity.getString(R.string.share_stopped_unit_description).format(
                    mapUnit.name,
                    mapUnit.address,
                    mapUnit.serverTime
                )
            }
            // trimIndent drops the blank first and last lines and the shared indent, so the body
            // is followed by one newline and then the link. Example: lat 1.5 and lng 103.8 give a
            // query of 1.5,103.8.
            ShareUtil.share(
                activity, title, unitDescription + """

                https://maps.google.com/maps?q=${mapUnit.lat},${mapUnit.lng}
                """.trimIndent()
            )
        }
    }
}
