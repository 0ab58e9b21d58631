/*
 * Role record that maps the JSON keys _id, updated_at and created_at to camel-case properties,
 * with the timestamps kept as strings.
 */
package com.dalvanix.login.modelupdated.session.response

import com.google.gson.annotations.SerializedName

data class Role(
    @SerializedName("_id")
    val id: String,
    val name: String,
    @SerializedName("updated_at")
    val updatedAt: String,
    @SerializedName("created_at")
    val createdAt: String
)
