/*
 * Caches AVLDatabase.getDatabase() behind a lazy, so appDatabase() returns that one instance.
 */
package com.dalvanix.domain.auth.local

private val appDatabaseLazy = lazy { AVLDatabase.getDatabase() }

fun appDatabase() = appDatabaseLazy.value
