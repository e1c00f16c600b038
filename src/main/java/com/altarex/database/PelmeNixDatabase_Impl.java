/*
 * Supplies the concrete PelmeNixDatabase for the saved stops, in the same shape as
 * GtfsDatabase_Impl but with the single pelmenix table. Its builder uses no asset, so on first
 * open createAllTables makes the empty table and writes the identity hash. Later opens check that
 * hash, and onValidateSchema compares the table's columns and key with those below. savedStopDao
 * hands out one SavedStopDao2 per database instance, and that DAO's writes show up in the
 * invalidation tracker through the table name registered here.
 */
package com.altarex.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.pelmenix.SavedStopDao;
import app.db.pelmenix.SavedStopDao2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Written by hand in the shape Room 2.2.5's annotation processor gives a database class, since the
 * build runs no annotation processor. Schema version 1: the single table pelmenix, whose columns
 * follow SavedStop and the statements in SavedStopDao2.
 */
public final class PelmeNixDatabase_Impl extends PelmeNixDatabase {
    /**
     * Stays null until savedStopDao first runs. It is volatile so that the lock-free read in the
     * getter sees a DAO published under the lock.
     */
    private volatile SavedStopDao _savedStopDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Declares schema version 1. The strings after the delegate are the identity hash and the
        // legacy hash that RoomOpenHelper accepts for this file.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // Column names follow SavedStop's fields. The three-column key allows at most one
                // row per route, direction and stop, so saving the same combination again collides
                // with the existing row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `pelmenix` (`routeId` INTEGER NOT NULL, `routeName` TEXT NOT NULL, `directionId` INTEGER NOT NULL, `directionName` TEXT NOT NULL, `stopId` INTEGER NOT NULL, `stopName` TEXT NOT NULL, `showOnHomeScreen` INTEGER NOT NULL, PRIMARY KEY(`routeId`, `directionId`, `stopId`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Records the identity hash in the single fixed-id row that Room reads on each
                // later open.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cda473d1f9f3e6d82444f7f174e986c1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Only the saved-stops table is dropped, so a destructive migration loses every
                // saved stop.
                _db.execSQL("DROP TABLE IF EXISTS `pelmenix`");
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before the tracker and the callbacks run, so their
                // queries use it.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // There are no FTS tables here, so no sync triggers are found to drop.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // Each Column takes a name, type, not-null flag, 1-based primary key place and
                // default value. For example, routeId is 1, directionId is 2 and stopId is 3,
                // matching PRIMARY KEY(routeId, directionId, stopId).
                final HashMap<String, TableInfo.Column> _columnsPelmenix = new HashMap<String, TableInfo.Column>(7);
                _columnsPelmenix.put("routeId", new TableInfo.Column("routeId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPelmenix.put("routeName", new TableInfo.Column("routeName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPelmenix.put("directionId", new TableInfo.Column("directionId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPelmenix.put("directionName", new TableInfo.Column("directionName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPelmenix.put("stopId", new TableInfo.Column("stopId", "INTEGER", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPelmenix.put("stopName", new TableInfo.Column("stopName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPelmenix.put("showOnHomeScreen", new TableInfo.Column("showOnHomeScreen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPelmenix = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPelmenix = new HashSet<TableInfo.Index>(0);
                // The expected table has no foreign keys and no indices.
                final TableInfo _infoPelmenix = new TableInfo("pelmenix", _columnsPelmenix, _foreignKeysPelmenix, _indicesPelmenix);
                final TableInfo _existingPelmenix = TableInfo.read(_db, "pelmenix");
                // A mismatch names the table and SavedStop, then prints the expected and found
                // structure, and the open fails.
                if (! _infoPelmenix.equals(_existingPelmenix)) {
                    return new RoomOpenHelper.ValidationResult(false, "pelmenix(com.altarex.database.pelmenix.SavedStop).\n"
                            + " Expected:\n" + _infoPelmenix + "\n"
                            + " Found:\n" + _existingPelmenix);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cda473d1f9f3e6d82444f7f174e986c1", "bd9c2566d304a04e10f11aba544addf0");
        // The file name comes from the builder, pelmenix.db in PelmeNixDatabase.getInstance.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // Only pelmenix is watched, so observers of saved-stop queries are notified when it
        // changes.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "pelmenix");
    }

    @Override
    public void clearAllTables() {
        // Room throws here on the main thread unless main-thread queries were allowed.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Removes every saved stop inside the transaction but keeps the table.
            _db.execSQL("DELETE FROM `pelmenix`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint, then VACUUM when no outer transaction is open, shrinks the file
            // after the delete.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public SavedStopDao savedStopDao() {
        // Once built, the DAO is returned without locking.
        if (_savedStopDao != null) {
            return _savedStopDao;
        } else {
            synchronized (this) {
                // The re-check under the lock keeps two first callers from building two
                // SavedStopDao2 objects.
                if (_savedStopDao == null) {
                    _savedStopDao = new SavedStopDao2(this);
                }
                return _savedStopDao;
            }
        }
    }
}
