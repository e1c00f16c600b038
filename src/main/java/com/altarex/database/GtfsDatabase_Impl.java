/*
 * Supplies the concrete GtfsDatabase that Room.databaseBuilder instantiates. createOpenHelper
 * wires a RoomOpenHelper whose delegate creates, validates and opens the five schedule tables, and
 * createInvalidationTracker names the same tables for change tracking. clearAllTables empties
 * them, and each DAO getter builds its DAO once and returns that object on later calls. Room calls
 * the two create methods while building the database, and the delegate callbacks run when the open
 * helper opens the file. Every DAO is handed this instance and runs its queries through it, so all
 * of them share its open helper and invalidation tracker.
 */
package com.altarex.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.routes.RouteDao;
import app.db.routes.RouteDao2;
import app.db.strings.QueryProvider;
import app.db.strings.StringQueryDao;
import app.stopids.query.StopIdDao;
import app.stopids.query.StopIdSource;
import app.stoptime.StopTimeDao;
import app.stoptime.StopTimeDao2;
import app.stops.query.StopDao;
import app.stops.query.StopSource;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the shape Room 2.2.5's annotation processor gives a database class, since the
 * build runs no annotation processor. Schema version 1. The tables are those of the asset gtfs.db
 * (src/main/sql/gtfs.sql holds the same CREATE TABLE statements); the asset carries no
 * room_master_table, so on first open Room checks it against onValidateSchema and then writes the
 * identity hash below into it.
 */
public final class GtfsDatabase_Impl extends GtfsDatabase {
    /**
     * Each field stays null until its getter first runs. It is volatile so that a reference
     * written under the lock in a getter is seen by threads that read it on the getter's lock-free
     * path.
     */
    private volatile RouteDao _routeDao;
    private volatile StopSource _stopDao;
    private volatile QueryProvider _calendarDao;
    private volatile StopTimeDao _stopTimeDao;
    private volatile StopIdSource _tripDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1, which RoomOpenHelper compares with the file's
        // version on open. The two strings after the delegate are the identity hash, which it
        // checks against room_master_table, and the legacy hash, which it also accepts.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // These statements run only when the file is created empty. Their names, types,
                // NOT NULL flags and primary key order describe the same tables as
                // onValidateSchema, so both must change together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `routes` (`route_id` INTEGER NOT NULL, `route_name` TEXT NOT NULL, `direction_id` INTEGER NOT NULL, `direction_name` TEXT NOT NULL, PRIMARY KEY(`route_id`, `direction_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stops` (`route_id` INTEGER NOT NULL, `direction_id` INTEGER NOT NULL, `stop_id` INTEGER NOT NULL, `stop_name` TEXT NOT NULL, PRIMARY KEY(`route_id`, `direction_id`, `stop_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `trips` (`trip_id` TEXT NOT NULL, `route_id` INTEGER NOT NULL, `direction_id` INTEGER NOT NULL, `service_id` TEXT NOT NULL, PRIMARY KEY(`trip_id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stoptimes` (`trip_id` TEXT NOT NULL, `arrival_time` TEXT NOT NULL, `stop_id` INTEGER NOT NULL, `stop_sequence` INTEGER NOT NULL, PRIMARY KEY(`trip_id`, `stop_sequence`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `calendar` (`service_id` TEXT NOT NULL, `monday` INTEGER NOT NULL, `tuesday` INTEGER NOT NULL, `wednesday` INTEGER NOT NULL, `thursday` INTEGER NOT NULL, `friday` INTEGER NOT NULL, `saturday` INTEGER NOT NULL, `sunday` INTEGER NOT NULL, `start_date` TEXT NOT NULL, `end_date` TEXT NOT NULL, PRIMARY KEY(`service_id`))");
                // Room's own bookkeeping table sits beside the schedule tables and is not part of
                // the invalidation tracker's list.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // A single row at the fixed id that Room reads back on each open holds the
                // identity hash. INSERT OR REPLACE keeps it a single row if this runs again after
                // dropAllTables.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a26d453610ab8960bc17f0980f0a4b03')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the five schedule tables. There are no foreign keys, so the order
                // does not matter, and room_master_table is left to be rewritten by
                // createAllTables.
                _db.execSQL("DROP TABLE IF EXISTS `routes`");
                _db.execSQL("DROP TABLE IF EXISTS `stops`");
                _db.execSQL("DROP TABLE IF EXISTS `trips`");
                _db.execSQL("DROP TABLE IF EXISTS `stoptimes`");
                _db.execSQL("DROP TABLE IF EXISTS `calendar`");
                // mCallbacks holds the callbacks added on the builder and may be null, hence the
                // check. Each callback is told that the data was dropped.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new file and passes the event to the builder's
                // callbacks.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // mDatabase is set before the tracker and the callbacks run, so anything they
                // query through this RoomDatabase uses the connection just opened.
                mDatabase = _db;
                // Sets up the invalidation tracker on this connection, so writes to the tables
                // named in createInvalidationTracker reach observing queries.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Removes any FTS sync triggers before a migration. This schema has no FTS tables,
                // so there are none to remove.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Left empty: with no FTS tables or views, there is nothing to rebuild after a
            // migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo of each table in turn and compares it with
            // TableInfo.read of the open file. The first mismatch returns an invalid result at
            // once, so later tables go unchecked and the open fails with that table's message.
            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The Column arguments are: name, declared type, not-null flag, 1-based place in
                // the primary key (0 when outside it), default value, and origin. For example,
                // PRIMARY KEY(route_id, direction_id) gives route_id 1 and direction_id 2.
                final HashMap<String, TableInfo.Column> _columnsRoutes = new HashMap<String, TableInfo.Column>(4);
                _columnsRoutes.put("route_id", new TableInfo.Column("route_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoutes.put("route_name", new TableInfo.Column("route_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoutes.put("direction_id", new TableInfo.Column("direction_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsRoutes.put("direction_name", new TableInfo.Column("direction_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The expected routes table has no foreign keys and no indices.
                final HashSet<TableInfo.ForeignKey> _foreignKeysRoutes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRoutes = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRoutes = new TableInfo("routes", _columnsRoutes, _foreignKeysRoutes, _indicesRoutes);
                // Reads the columns, keys and indices that the file actually has for this table.
                final TableInfo _existingRoutes = TableInfo.read(_db, "routes");
                if (! _infoRoutes.equals(_existingRoutes)) {
                    // The message names the table and its mapped class, then prints the expected
                    // and found structure so a mismatch can be located.
                    return new RoomOpenHelper.ValidationResult(false, "routes(com.altarex.database.routes.Route).\n"
                            + " Expected:\n" + _infoRoutes + "\n"
                            + " Found:\n" + _existingRoutes);
                }
                // The stops table is keyed by route_id (1), direction_id (2) and stop_id (3), so
                // the same stop id may appear once per route and direction.
                final HashMap<String, TableInfo.Column> _columnsStops = new HashMap<String, TableInfo.Column>(4);
                _columnsStops.put("route_id", new TableInfo.Column("route_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStops.put("direction_id", new TableInfo.Column("direction_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStops.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStops.put("stop_name", new TableInfo.Column("stop_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStops = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStops = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStops = new TableInfo("stops", _columnsStops, _foreignKeysStops, _indicesStops);
                final TableInfo _existingStops = TableInfo.read(_db, "stops");
                if (! _infoStops.equals(_existingStops)) {
                    return new RoomOpenHelper.ValidationResult(false, "stops(com.altarex.database.stops.Stop).\n"
                            + " Expected:\n" + _infoStops + "\n"
                            + " Found:\n" + _existingStops);
                }
                // The trips table has a single-column key, trip_id at place 1. route_id and
                // direction_id are plain columns with 0.
                final HashMap<String, TableInfo.Column> _columnsTrips = new HashMap<String, TableInfo.Column>(4);
                _columnsTrips.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrips.put("route_id", new TableInfo.Column("route_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrips.put("direction_id", new TableInfo.Column("direction_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTrips.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTrips = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTrips = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoTrips = new TableInfo("trips", _columnsTrips, _foreignKeysTrips, _indicesTrips);
                final TableInfo _existingTrips = TableInfo.read(_db, "trips");
                if (! _infoTrips.equals(_existingTrips)) {
                    return new RoomOpenHelper.ValidationResult(false, "trips.\n"
                            + " Expected:\n" + _infoTrips + "\n"
                            + " Found:\n" + _existingTrips);
                }
                // The stoptimes table is keyed by trip_id (1) and stop_sequence (2), so each trip
                // holds each sequence number once. stop_id is outside the key.
                final HashMap<String, TableInfo.Column> _columnsStoptimes = new HashMap<String, TableInfo.Column>(4);
                _columnsStoptimes.put("trip_id", new TableInfo.Column("trip_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStoptimes.put("arrival_time", new TableInfo.Column("arrival_time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStoptimes.put("stop_id", new TableInfo.Column("stop_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStoptimes.put("stop_sequence", new TableInfo.Column("stop_sequence", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStoptimes = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStoptimes = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoStoptimes = new TableInfo("stoptimes", _columnsStoptimes, _foreignKeysStoptimes, _indicesStoptimes);
                final TableInfo _existingStoptimes = TableInfo.read(_db, "stoptimes");
                if (! _infoStoptimes.equals(_existingStoptimes)) {
                    return new RoomOpenHelper.ValidationResult(false, "stoptimes(app.stoptime.StopTime).\n"
                            + " Expected:\n" + _infoStoptimes + "\n"
                            + " Found:\n" + _existingStoptimes);
                }
                // The capacity of 10 matches the ten calendar columns. Only service_id is in the
                // key.
                final HashMap<String, TableInfo.Column> _columnsCalendar = new HashMap<String, TableInfo.Column>(10);
                _columnsCalendar.put("service_id", new TableInfo.Column("service_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("monday", new TableInfo.Column("monday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("tuesday", new TableInfo.Column("tuesday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("wednesday", new TableInfo.Column("wednesday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("thursday", new TableInfo.Column("thursday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("friday", new TableInfo.Column("friday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("saturday", new TableInfo.Column("saturday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("sunday", new TableInfo.Column("sunday", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("start_date", new TableInfo.Column("start_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsCalendar.put("end_date", new TableInfo.Column("end_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysCalendar = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesCalendar = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoCalendar = new TableInfo("calendar", _columnsCalendar, _foreignKeysCalendar, _indicesCalendar);
                final TableInfo _existingCalendar = TableInfo.read(_db, "calendar");
                if (! _infoCalendar.equals(_existingCalendar)) {
                    return new RoomOpenHelper.ValidationResult(false, "calendar.\n"
                            + " Expected:\n" + _infoCalendar + "\n"
                            + " Found:\n" + _existingCalendar);
                }
                // Reached only when all five tables match.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "a26d453610ab8960bc17f0980f0a4b03", "b20ca76eedf30712f89c0fe9072173fc");
        // The name comes from the builder (gtfs.db in GtfsDatabase.getInstance), and the
        // RoomOpenHelper becomes the callback through which the delegate runs on create, open and
        // upgrade.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory is the one the builder placed in the configuration. The helper it makes
        // serves every connection Room opens for this database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // There are no FTS shadow tables and no views, so both maps are empty and the tracker
        // watches exactly the five table names passed.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "routes", "stops", "trips", "stoptimes", "calendar");
    }

    @Override
    public void clearAllTables() {
        // Room throws here when this is called on the main thread, unless the builder allowed
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All five DELETEs share one transaction, so either every table is emptied or, on
            // failure, none of them is.
            super.beginTransaction();
            // Rows are removed but the tables and the file remain. Because the file still exists,
            // createFromAsset does not copy the asset again on a later open.
            _db.execSQL("DELETE FROM `routes`");
            _db.execSQL("DELETE FROM `stops`");
            _db.execSQL("DELETE FROM `trips`");
            _db.execSQL("DELETE FROM `stoptimes`");
            _db.execSQL("DELETE FROM `calendar`");
            super.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally, so a failed DELETE still ends the transaction
            // instead of leaving it open.
            super.endTransaction();
            // The checkpoint writes the write-ahead log back into the main file before VACUUM. The
            // cursor is closed immediately because only the side effect is needed.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller wrapped
            // this call in an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public RouteDao routeDao() {
        // Once the DAO is built, calls return it here without taking the lock.
        if (_routeDao != null) {
            return _routeDao;
        } else {
            // The lock is this database, shared by all five getters. Two threads racing on the
            // first call therefore build one RouteDao2, because the second thread re-checks the
            // field under the lock.
            synchronized (this) {
                if (_routeDao == null) {
                    // RouteDao2 receives this database and runs its queries through it.
                    _routeDao = new RouteDao2(this);
                }
                return _routeDao;
            }
        }
    }

    @Override
    public StopSource stopDao() {
        if (_stopDao != null) {
            return _stopDao;
        } else {
            synchronized (this) {
                if (_stopDao == null) {
                    // stopDao() exposes StopDao through the StopSource type. It follows the same
                    // build-once pattern as routeDao.
                    _stopDao = new StopDao(this);
                }
                return _stopDao;
            }
        }
    }

    @Override
    public QueryProvider calendarDao() {
        if (_calendarDao != null) {
            return _calendarDao;
        } else {
            synchronized (this) {
                if (_calendarDao == null) {
                    // The calendar reads are served by StringQueryDao, exposed as QueryProvider.
                    _calendarDao = new StringQueryDao(this);
                }
                return _calendarDao;
            }
        }
    }

    @Override
    public StopTimeDao stopTimeDao() {
        if (_stopTimeDao != null) {
            return _stopTimeDao;
        } else {
            synchronized (this) {
                if (_stopTimeDao == null) {
                    // StopTimeDao2 is built once and receives this database for its queries.
                    _stopTimeDao = new StopTimeDao2(this);
                }
                return _stopTimeDao;
            }
        }
    }

    @Override
    public StopIdSource tripDao() {
        if (_tripDao != null) {
            return _tripDao;
        } else {
            synchronized (this) {
                if (_tripDao == null) {
                    // tripDao() is backed by StopIdDao, exposed through the StopIdSource type.
                    _tripDao = new StopIdDao(this);
                }
                return _tripDao;
            }
        }
    }
}
