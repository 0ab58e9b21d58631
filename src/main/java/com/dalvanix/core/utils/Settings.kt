/*
 * Holds the user's map and notification preferences as mutable fields with defaults, and persists
 * them through an ObjectStore keyed by the Settings class. loadSettings returns a new default
 * instance when the store's load gives null, so callers get a non-null object. Changes persist
 * only once save is called with the changed instance.
 */
package com.dalvanix.core.utils

import android.app.Activity
import android.content.Context
import androidx.annotation.Keep
import com.google.android.gms.maps.model.CameraPosition
import storage.ObjectStore

@Keep
class Settings {

    var isRememberMapPosition: Boolean = false
    var isShowZoneInNotifications: Boolean = false
    var isUnitGroups: Boolean = false
    var isUpdateMarkers: Boolean = false
    var lastMapPosition: CameraPosition? = null
    var minStopDurationPosition: Int = 0
    var notificationScreenLocation: Int = 0
    var mapStyle = 1
    var markerSpeed = 2
    var dashboardRequestTimer = 5
    var isShowNotifications = true
    var isMapClustering = true
    var isUnitNames = true
    var isShowOverSpeedNotifications = true
    var isShowZoneOutNotifications = true
    var isNearByLocation = true
    var nearByKm = 5
    var mapIcon = "arrow"

    companion object {

        @JvmStatic
        fun loadSettings(context: Context?): Settings {
            val store = ObjectStore(context, Settings::class.java)
            return store.load() ?: Settings()
        }

        fun save(activity: Activity?, settings: Settings) {
            val store = ObjectStore(activity, Settings::class.java)
            store.save(settings)
        }
    }
}
