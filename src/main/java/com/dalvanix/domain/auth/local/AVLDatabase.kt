/*
 * A Room database holding the tbl_user entity table. It is kept as a process-wide singleton, built
 * from the application context on the first getDatabase call.
 */
package com.dalvanix.domain.auth.local

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.common.ApplicationHolder
import userhistory.data.UserHistoryDao

@Database(
    entities = [UserEntity::class],
    version = 1,
    exportSchema = false
)
abstract class AVLDatabase : RoomDatabase() {

    abstract fun getUserDao(): UserHistoryDao

    companion object {
        /**
         * Volatile makes the assigned instance visible to threads that read it outside the lock.
         */
        @Volatile
        private var INSTANCE: AVLDatabase? = null
        private fun buildDatabase(): AVLDatabase {
            return Room.databaseBuilder(
                ApplicationHolder.application,
                AVLDatabase::class.java, "AVL.db"
            ).build()
        }

        fun getDatabase(): AVLDatabase {
            var appDatabase = INSTANCE
            if (appDatabase == null) {
                synchronized(this) {
                    // Reading again inside the lock means two threads that both pass the first
                    // null check still build only one database.
                    appDatabase = INSTANCE
                    if (appDatabase == null) {
                        appDatabase = buildDatabase()
                        INSTANCE = appDatabase
                    }
                }
            }
            // This cannot fail, because every path either finds or assigns a non-null instance.
            return appDatabase!!
        }
    }
}
