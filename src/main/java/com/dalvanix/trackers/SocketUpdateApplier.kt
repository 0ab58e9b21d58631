/*
 * Applies the WebSocket message for one tracker key to the matching unit in the fragment's
 * trackersMap. It then sets both location-updated flags by comparing the coordinates from before
 * and after. Keys with no unit are skipped, and a unit with no message keeps its position, so both
 * flags are cleared.
 */
package com.dalvanix.trackers

import com.dalvanix.base.model.WebSocketData
import com.dalvanix.base.model.WebSocketsMessage

internal class SocketUpdateApplier(val webSocketData: WebSocketData, val fragment: UnitsFragment) : Function1<String, Unit> {
    public override fun invoke(keyString: String) {
        val trackerUpdate: WebSocketsMessage? = webSocketData.data!![keyString]
        val baseUnit = this.fragment.trackersMap[keyString]
        if (baseUnit != null) {
            val oldLat: Double = baseUnit.lastUpdate.lat
            val oldLng: Double = baseUnit.lastUpdate.lng
            if (trackerUpdate != null) {
                // The message is rebuilt field by field; a null positionData throws here.
                baseUnit.updateFromSocket(
                    WebSocketsMessage(
                        trackerUpdate.connectionValid,
                        trackerUpdate.locationValid,
                        trackerUpdate.odometer,
                        trackerUpdate.engineHours,
                        trackerUpdate.positionData!!,
                        trackerUpdate.address
                    )
                )
            }

            // Exact double comparison, so a shift in either coordinate, even 52.1 to 52.1001,
            // counts as a move.
            if (baseUnit.lastUpdate.lng == oldLng && baseUnit.lastUpdate.lat == oldLat) {
                baseUnit.lastUpdate.isUnitUpdatedLocation = false
                baseUnit.lastUpdate.isTrackerUpdatedLocation = false
            } else {
                baseUnit.lastUpdate.isUnitUpdatedLocation = true
                baseUnit.lastUpdate.isTrackerUpdatedLocation = true
            }

            // Stored back under the unit's own unitId rather than keyString.
            this.fragment.trackersMap.put(baseUnit.unitId, baseUnit)
        }
    }
}
