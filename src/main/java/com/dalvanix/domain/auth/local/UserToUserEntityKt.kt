/*
 * Lazily creates one UserToUserEntityMapper and returns it from every call to
 * userToUserEntityMapper().
 */
package com.dalvanix.domain.auth.local

import userhistory.data.UserToUserEntityMapper

private val userToUserEntityLazy = lazy { UserToUserEntityMapper() }

fun userToUserEntityMapper() = userToUserEntityLazy.value
