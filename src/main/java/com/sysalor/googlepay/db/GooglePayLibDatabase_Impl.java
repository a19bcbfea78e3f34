/*
 * Room's concrete database for the single purchase table, at schema version 1. createOpenHelper
 * wraps a RoomOpenHelper delegate that creates, drops, validates and opens the
 * GooglePayVipInfoBean table, then hands it to the configured SQLite helper factory. The
 * invalidation tracker watches that same table name, so LiveData or Flow readers of it are told
 * about writes. clearAllTables works through the helper that createOpenHelper returns, and Room
 * calls createOpenHelper while it initialises the database.
 */
package com.sysalor.googlepay.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

import googlepay.db.GooglePayVipDao;

/**
 * Version 1, one table keyed by product_id (the DAO replaces and deletes by it).
 */
public final class GooglePayLibDatabase_Impl extends GooglePayLibDatabase {
    /**
     * Being volatile, a DAO stored here by one thread is visible to readers on other threads.
     */
    public volatile GooglePayVipDao _vipDao;

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The empty maps mean no shadow tables and no views. The table name must match the CREATE
        // TABLE name exactly, or writes to it go unnoticed.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "GooglePayVipInfoBean");
    }

    @Override
    public void clearAllTables() {
        // This throws on the main thread unless the builder allowed main-thread queries, so clear
        // from a worker thread.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // DELETE keeps the table and the identity hash, so the next open still validates. If
            // execSQL throws, endTransaction in finally rolls the delete back.
            beginTransaction();
            db.execSQL("DELETE FROM `GooglePayVipInfoBean`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    /**
     * The 1 given to the delegate is the schema version. When a file is opened at another version,
     * it goes through Room's migration path: onPreMigrate, then migrations or a destructive drop
     * and recreate, then onPostMigrate.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hash written in createAllTables must equal the one passed below.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Only order_id may be null, and the Boolean hasShowAccountHoldTips is stored as
                // INTEGER. Making product_id the PRIMARY KEY allows at most one row per product.
                db.execSQL("CREATE TABLE IF NOT EXISTS `GooglePayVipInfoBean` (`product_id` TEXT NOT NULL, `product_type` INTEGER NOT NULL, `order_id` TEXT, `purchase_time` INTEGER NOT NULL, `purchase_token` TEXT NOT NULL, `vip_status` INTEGER NOT NULL, `has_show_account_hold_tips` INTEGER NOT NULL, `notification_type` INTEGER NOT NULL, PRIMARY KEY(`product_id`))");
                // The master table keeps the identity hash under the fixed id 42. INSERT OR
                // REPLACE keeps it to a single row, which each later open compares against.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5f1c8e2d7a9b4c3e8f6a1d2b3c4e5f60')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the purchase table is dropped. Registered callbacks then learn that a
                // destructive migration wiped the data.
                db.execSQL("DROP TABLE IF EXISTS `GooglePayVipInfoBean`");
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker initialises, because the tracker and later
                // queries both use this open connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
                if (mCallbacks != null) {
                    for (int i = 0; i < mCallbacks.size(); i++) {
                        mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // This is Room's standard step before migrations; it drops only the sync triggers
                // Room made for FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column gives its name, affinity, not-null flag, primary-key position (1
                // only for product_id) and no default. These must agree with createAllTables or
                // the open fails.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(8);
                columns.put("product_id", new TableInfo.Column("product_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("product_type", new TableInfo.Column("product_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("order_id", new TableInfo.Column("order_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("purchase_time", new TableInfo.Column("purchase_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("purchase_token", new TableInfo.Column("purchase_token", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("vip_status", new TableInfo.Column("vip_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("has_show_account_hold_tips", new TableInfo.Column("has_show_account_hold_tips", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("notification_type", new TableInfo.Column("notification_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                TableInfo expected = new TableInfo("GooglePayVipInfoBean", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(db, "GooglePayVipInfoBean");
                // Any difference, such as a missing column or changed nullability, returns false.
                // Room then aborts the open with this expected-versus-found text rather than
                // running on a mismatched table.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "GooglePayVipInfoBean(com.sysalor.googlepay.db.entity.GooglePayVipInfoBean).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "5f1c8e2d7a9b4c3e8f6a1d2b3c4e5f60", "5f1c8e2d7a9b4c3e8f6a1d2b3c4e5f60");
        // The file name comes from the configuration, and the RoomOpenHelper is the callback, so
        // create, upgrade and open events reach the delegate above.
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }
}
