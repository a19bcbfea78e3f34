package com.sysalor.googlepay.db

import androidx.room.RoomDatabase

/**
 * The purchases the VIP service keeps ("magicut-googlepay-db"); GooglePayDbRepository builds it once.
 */
abstract class GooglePayLibDatabase : RoomDatabase() {
    companion object {
        @Volatile
        var instance: GooglePayLibDatabase? = null
    }
}
