/*
 * Holds a single id string that must be given at construction and can be changed later.
 */
package com.dalvanix.geofences.model

data class DataDelete(
    var id: String
)
