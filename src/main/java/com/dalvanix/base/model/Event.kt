/*
 * Serializable event with an id, a description, a type and an EventTracker, plus string constants.
 * getEvent builds an Event from a positional array, nesting a TrackerLocation inside a
 * TrackerUpdate inside the EventTracker.
 */
package com.dalvanix.base.model

import com.dalvanix.trackers.model.TrackerLocation
import com.dalvanix.trackers.model.TrackerUpdate
import java.io.Serializable

data class Event(
    var id: Long = 0,
    var desc: String? = null,
    var type: String? = null,
    var tracker: EventTracker? = null,
) : Serializable {
    companion object {

        const val DRAW_EVENT = "DRAW_EVENT"
        const val SINGLE_EVENT = "SINGLE_EVENT"
        const val MULTIPLE_EVENT = "MULTIPLE_EVENT"
        const val EVENT_KEY = "EVENT_KEY"
        const val EVENT_ID = "EVENT_ID"

        /**
         * Reads only indices 1, 2, 4 and 5, so values needs at least six entries, and id and type
         * keep their defaults. For example, values[4] = "24.5" and values[5] = "46.7" give lat
         * 24.5 and lng 46.7, while a non-numeric entry throws NumberFormatException.
         */
        @JvmStatic
        fun getEvent(values: Array<Any>): Event {
            return Event().also { event ->
                event.desc = values[1].toString()
                EventTracker().also { eventTracker ->
                    TrackerUpdate().also { trackerUpdate ->
                        TrackerLocation().also { trackerLocation ->
                            trackerUpdate.onServer = values[2].toString()
                            trackerLocation.lat = values[4].toString().toDouble()
                            trackerLocation.lng = values[5].toString().toDouble()
                            trackerUpdate.onLocation = trackerLocation
                        }
                        eventTracker.firedUpdate = trackerUpdate
                    }
                    event.tracker = eventTracker
                }
            }
        }
    }
}
