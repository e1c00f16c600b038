package com.altarex.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import app.db.routes.RouteDao
import app.db.strings.QueryProvider
import app.stopids.query.StopIdSource
import app.stoptime.StopTimeDao
import app.stops.query.StopSource

/**
 * The bus schedule: tables routes, stops, trips, stoptimes and calendar. The app only reads it.
 * On first open Room copies it from the asset gtfs.db (made from src/main/sql/gtfs.sql).
 *
 * There is no annotation processor, so GtfsDatabase_Impl (beside this file) is written by hand
 * the way Room generates it; Room.databaseBuilder finds it by name.
 */
abstract class GtfsDatabase : RoomDatabase() {

    /** Read by the route list queries (RouteListQuery, RouteListReader). */
    abstract fun routeDao(): RouteDao

    /** Read by the stop list queries (StopListLoader, StopListFetcher). */
    abstract fun stopDao(): StopSource

    /** Read by the string queries on the calendar table (service ids, start and end dates). */
    abstract fun calendarDao(): QueryProvider

    /** Read by StopTimeCallable. */
    abstract fun stopTimeDao(): StopTimeDao

    /** Read by StopIdQuery for the trip ids of a route. */
    abstract fun tripDao(): StopIdSource

    companion object {
        @Volatile
        private var instance: GtfsDatabase? = null

        /**
         * One instance per process, built on the application context.
         */
        fun getInstance(context: Context): GtfsDatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext,
                    GtfsDatabase::class.java, "gtfs.db")
                    .createFromAsset("gtfs.db")
                    .build()
                    .also { instance = it }
            }
    }
}
