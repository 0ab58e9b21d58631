package com.dalvanix.login.modelupdated.session.response

import com.google.gson.annotations.SerializedName as c_2

/**
 * The id and both timestamps are kept as raw strings, not parsed.
 */
data class Role(
    @c_2("_id")
    val id: String,
    val name: String,
    @c_2("updated_at")
    val updatedAt: String,
    @c_2("created_at")
    val createdAt: String
)
