/*
 * A Room row for table tbl_user keyed by id. lastLoginDate defaults to 0, and token is the only
 * mutable field.
 */
package com.dalvanix.domain.auth.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "tbl_user")
data class UserEntity(
    @PrimaryKey val id: String,
    val username: String,
    val email: String,
    val imageUrl: String,
    val lastLoginDate: Long = 0L,
    val sessionId: String,
    var token: String
)
