package com.altarex.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.pelmenix.SavedStopDao

/**
 * The user's saved stops: table pelmenix, keyed by routeId, directionId and stopId. It starts
 * empty.
 *
 * There is no annotation processor, so PelmeNixDatabase_Impl (beside this file) is written by
 * hand the way Room generates it; Room.databaseBuilder finds it by name.
 */
abstract class PelmeNixDatabase : RoomDatabase() {

    abstract fun savedStopDao(): SavedStopDao

    companion object {
        @Volatile
        private var instance: PelmeNixDatabase? = null

        /**
         * One instance per process, built on the application context.
         */
        fun getInstance(context: Context): PelmeNixDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext,
                    PelmeNixDatabase::class.java, "pelmenix.db")
                    .build()
                    .also { instance = it }
            }
    }
}
