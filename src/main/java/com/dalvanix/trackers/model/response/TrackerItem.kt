/*
 * Holds one tracked unit as Gson reads it from the server, and updateFromSocket merges live socket
 * messages into its lastUpdate and counters in place. Identity rests on unitId alone, so copies
 * with different positions still match in sets and maps. The companion picks the map icon from
 * settings and speed, and builds a share text with a map link. It also keeps each unit's hidden
 * flag as a JSON map under the "trackers" preference key, which loadTrackersVisibility reads and
 * saveTrackersVisibility writes.
 */
package com.dalvanix.trackers.model.response

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.preference.PreferenceManager
import com.dalvanix.avl.wintrack.R
import com.dalvanix.base.model.WebSocketsMessage
import com.dalvanix.core.model.Cctv
import com.dalvanix.core.utils.BitmapUtil
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.core.utils.Settings
import com.dalvanix.core.utils.ShareUtil
import com.dalvanix.core.utils.AppUtils
import com.dalvanix.module.unitdetails.ui.models.Command
import com.dalvanix.report.model.ReportFilter
import com.google.gson.Gson
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.reflect.TypeToken
import com.google.gson.annotations.SerializedName
import java.util.Date
import java.util.TreeMap

data class TrackerItem(

        @SerializedName("driver")
        val driver: Driver? = null,
        @SerializedName("counters")
        val counters: Counters? = null,
        @SerializedName("icon")
        val icon: String? = null,
        @SerializedName("sim_number")
        val simNumber: String? = null,
        @SerializedName("last_update")
        val lastUpdate: LastUpdate = LastUpdate(),
        @SerializedName("_id")
        val unitId: String = "",
        @SerializedName("iconUrl")
        val iconUrl: String = "",
        @SerializedName("device")
        val device: String? = null,
        @SerializedName("groupsList")
        val groups: List<GroupItem>? = null,
        @SerializedName("sensors")
        val sensors: List<SensorsItem>? = null,
        @SerializedName("commands")
        val commands: ArrayList<Command>? = null,
        @SerializedName("hasCCTV")
        val hasCCTV: Boolean = false,
        @SerializedName("cctv")
        val cctv: Cctv? = null,
        @SerializedName("imei")
        var imei: String? = null,

        @Transient
        var downloadedIcon: Bitmap? = null,

        var isUnitUpdatedLocation: Boolean? = false,

        var isHidden: Boolean = false,
        var isFavorite: Boolean = false
) : ReportFilter() {

    /**
     * Only unitId is compared, so list lookups and removals find a unit even after its position or
     * flags change.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is TrackerItem) return false
        return this.unitId == other.unitId
    }

    /**
     * Kept in step with equals, so hash-based collections treat items with the same unitId as one
     * key.
     */
    override fun hashCode(): Int = unitId.hashCode()

    /**
     * A null message does nothing. Counters must already be non-null, or the !! throws. Connection
     * state, counters and address are always written, but position fields change only when the
     * array is long enough.
     */
    fun updateFromSocket(message: WebSocketsMessage?) {
        message?.let {
            lastUpdate.isValidConnection = it.connectionValid
            counters!!.apply {
                engineHours = it.engineHours
                odometer = it.odometer
            }
            val positionData = it.positionData

            // Indices 0..8 are read below, so at least nine entries are needed
            if (positionData != null && !positionData.isEmpty() && positionData.size >= 9) {
                // Each value goes through its string form and a safe double parse, then is cut
                // down. A speed of 42.9, for example, becomes 42.
                lastUpdate.serverDate = AppUtils.parseDoubleSafe(positionData[0].toString()).toLong()
                lastUpdate.trackerDate = AppUtils.parseDoubleSafe(positionData[1].toString()).toLong()
                lastUpdate.lat = AppUtils.parseDoubleSafe(positionData[2].toString())
                lastUpdate.lng = AppUtils.parseDoubleSafe(positionData[3].toString())
                lastUpdate.altitude = AppUtils.parseDoubleSafe(positionData[4].toString())
                lastUpdate.angle = AppUtils.parseFloatSafe(positionData[5].toString())
                lastUpdate.speed = AppUtils.parseDoubleSafe(positionData[6].toString()).toInt()
                // The acc flag is read from index 8, after the parameters map that sits at index
                // 7.
                lastUpdate.accOn = AppUtils.parseDoubleSafe(positionData[8].toString()).toInt()
                // Gson turns untyped JSON objects into LinkedTreeMap. Any other element type at
                // index 7 throws ClassCastException here, and the entry is copied into a plain
                // HashMap.
                val parametersHashMap = positionData[7] as LinkedTreeMap<String, Any>
                lastUpdate.paramters = HashMap(parametersHashMap)
            }
            // This runs even when position data was skipped, so the address may be newer than the
            // coordinates.
            lastUpdate.address = it.address
        }
    }


    /**
     * Picks the Arabic or English text by the current language, and falls back to an empty string
     * when there is no address or that language's field is null.
     */
    val address: String
        get() {
            var temp = ""
            lastUpdate.address?.let { add ->
                temp = if (LanguageHelper.isArabic()) {
                    add.AddressAr.orEmpty()
                } else {
                    add.AddressEn.orEmpty()
                }
            }
            return temp
        }

    companion object Utils {
        fun getTrackerIcon(context: Context, tracker: TrackerItem): Bitmap? {
            // In arrow mode the icon is green while speed is above 0 and red at 0. Otherwise it is
            // the downloaded bitmap, which is transient and null until set.
            return if (Settings.loadSettings(context).mapIcon == "arrow") {
                val bitmap = if (tracker.lastUpdate.speed > 0) R.drawable.ic_arrow_green else R.drawable.ic_arrow_red
                BitmapUtil.load(context, bitmap)
            } else
                tracker.downloadedIcon
        }

        // Hidden state per unit id, stored as JSON in the default preferences
        fun loadTrackersVisibility(context: Context): TreeMap<String, Boolean> {
            val json = PreferenceManager.getDefaultSharedPreferences(context).getString("trackers", "")
            // The default of an empty string means nothing was saved yet, so an empty map comes
            // back.
            return if (json!!.isEmpty())
                TreeMap()
            else
                Gson().fromJson(json, object : TypeToken<TreeMap<String, Boolean>>() {

                }.type)
        }

        /**
         * The whole stored map is replaced. Units not in the list lose their entry, and with a
         * duplicate unitId the last flag wins.
         */
        fun saveTrackersVisibility(context: Context, trackers: List<TrackerItem>) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(context)
            val map = TreeMap<String, Boolean>()
            for (tracker in trackers) {
                map[tracker.unitId] = tracker.isHidden
            }
            prefs.edit().putString("trackers", Gson().toJson(map)).apply()
        }

        fun shareTracker(activity: Activity, tr: TrackerItem) {
            val location: String
            // A moving unit uses the template that includes speed, and a stopped unit uses one
            // without it. Both use the English address and treat serverDate as epoch milliseconds.
            if (tr.lastUpdate.speed > 0) {
                val description = activity.getString(R.string.share_moving_unit_description)
                location = String.format(
                        description,
                        tr.name,
                        tr.lastUpdate.speed.toString() + "",
                        tr.lastUpdate.address?.AddressEn,
                        DateTimeUtils.formatLocalDateTime(Date(tr.lastUpdate.serverDate))
                )
            } else {
                val description = activity.getString(R.string.share_stopped_unit_description)
                location = String.format(
                        description,
                        tr.name,
                        tr.lastUpdate.address?.AddressEn,
                        DateTimeUtils.formatLocalDateTime(Date(tr.lastUpdate.serverDate))
                )
            }
            // Appends the last coordinates as a map query, for example q=24.7,46.6.
            val link = "\nhttps://maps.google.com/maps?q=" + tr.lastUpdate.lat + "," + tr.lastUpdate.lng
            ShareUtil.share(activity, tr.name, location + link)

        }
    }

}
