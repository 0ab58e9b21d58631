package com.dalvanix.geofences.model

/**
 * Data Class holding the zone id for deletion call
 * @param id zone ID
 */
data class DeleteZoneRequest(var id:String)
