/*
 * Maps JSON _id and name into a Java-serializable driver record whose fields default to null.
 */
package com.dalvanix.trackers.model.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Driver(@SerializedName("_id")
                  var driverId: String? = null,
                  @SerializedName("name")
                  var driverName: String? = null) : Serializable
