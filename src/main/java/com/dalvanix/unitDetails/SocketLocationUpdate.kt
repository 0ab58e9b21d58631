/*
 * Applies a socket location message to the activity's current tracker and pushes the refreshed
 * values into the header, info, map and control views. The old coordinates are captured first, so
 * that after updateFromSocket the moved flags can compare old and new. Presenter builders then
 * produce bundles for the unit and info fragments, followed by the single info fields, the map
 * marker and the control fragment. All view updates share one try block, so the first failure is
 * logged and the remaining updates are skipped. Nothing happens when the activity has no tracker.
 */
package com.dalvanix.unitDetails

import com.dalvanix.base.model.WebSocketsMessage
import com.dalvanix.core.model.BaseUnit
import com.dalvanix.core.utils.DateTimeUtils
import com.dalvanix.core.utils.LanguageHelper
import com.dalvanix.core.utils.MessageUtils
import java.util.Date

internal class SocketLocationUpdate(
    private val socketMessage: WebSocketsMessage?,
    private val activity: UnitDetailsActivity
) : Function1<WebSocketsMessage, Unit> {
    override fun invoke(message: WebSocketsMessage) {
        val trackerItem = activity.mTracker
        if (trackerItem != null) {
            // These are read before the update so the comparison below sees the previous position.
            val lat: Double = trackerItem.lastUpdate.lat
            val lng = trackerItem.lastUpdate.lng
            // The fields come from the message given at construction, and when it is null the
            // position stays unchanged, so both flags end up false.
            if (socketMessage != null) {
                trackerItem.updateFromSocket(
                    WebSocketsMessage(
                        socketMessage.connectionValid,
                        socketMessage.locationValid,
                        socketMessage.odometer,
                        socketMessage.engineHours,
                        positionData = socketMessage.positionData,
                        address = socketMessage.address,
                    )
                )
            }

            // Mark whether the socket update moved the unit
            if (trackerItem.lastUpdate.lng != lng || trackerItem.lastUpdate.lat != lat) {
                trackerItem.lastUpdate.isUnitUpdatedLocation = true
                trackerItem.lastUpdate.isTrackerUpdatedLocation = true
            } else {
                trackerItem.lastUpdate.isUnitUpdatedLocation = false
                trackerItem.lastUpdate.isTrackerUpdatedLocation = false
            }
            activity.mTracker = trackerItem
            MessageUtils.showMessage("SocketUnit Original ${activity.mTracker?.name} speed ${activity.mTracker?.lastUpdate?.speed} id ${activity.mTracker?.unitId} lat ${activity.mTracker?.lastUpdate?.lat} lng ${activity.mTracker?.lastUpdate?.lng}")

            try {
                // A null presenter throws here, and the catch below stops every later view update.
                val unitBundle = activity.presenter!!.buildTrackerHeader(activity.mTracker)
                activity.unitsDetailFragment.setUnitModel(unitBundle)

                val lastUpdate = activity.mTracker?.lastUpdate

                val commandsBundle = activity.presenter!!.buildTrackerInfo(
                    activity.mTracker,
                    activity.infoLabelArray
                )
                activity.infoFragment.setCommands(commandsBundle)
                lastUpdate?.apply {
                    activity.infoFragment.setSpeed(speed)
                }
                // Satellites are only set when "sat" is present and a Double.
                (lastUpdate?.paramters?.get("sat") as? Double)?.let { activity.infoFragment.setSatellites(it) }
                // If the tracker or its lastUpdate is null this throws into the catch, and past
                // this line lastUpdate is known to be non-null.
                activity.infoFragment.setAltitude(lastUpdate?.altitude!!)
                activity.infoFragment.setSpeedAndAcc(lastUpdate.speed, lastUpdate.accOn)
                activity.infoFragment.setServerDate(DateTimeUtils.formatLocalDateTime(Date(lastUpdate.serverDate)))
                // Picks the Arabic address when the app language is Arabic, otherwise the English
                // one.
                activity.infoFragment.setAddress(if (LanguageHelper.isArabic()) lastUpdate.address?.AddressAr else lastUpdate.address?.AddressEn)

                // The marker moves only while a map fragment exists and the info view is visible.
                if (activity.mapFragment != null && activity.isInfoVisible) {
                    activity.mapFragment!!.updateUnitMarker(
                        BaseUnit(
                            activity.mTracker?.name,
                            activity.mTracker?.unitId,
                            lastUpdate.lat,
                            lastUpdate.lng,
                            activity.mTracker?.address,
                            activity.markerBitmap,
                            activity.markerType!!,
                            DateTimeUtils.formatLocalDateTime(Date(lastUpdate.serverDate)),
                            lastUpdate.speed,
                            lastUpdate.angle,
                            lastUpdate.accOn == 1
                        )
                    )

                }
                // The control fragment is updated last, so an earlier failure, such as a null
                // markerType, leaves it stale.
                activity.controlFragment.setSpeed(lastUpdate.speed)
                activity.controlFragment.setServerDate(DateTimeUtils.formatLocalDateTime(Date(lastUpdate.serverDate)))
                activity.controlFragment.setSpeedAndAcc(lastUpdate.speed, lastUpdate.accOn)

            } catch (e: Exception) {
                MessageUtils.logException(e)
            }

        }

    }
}
