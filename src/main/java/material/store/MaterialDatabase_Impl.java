/*
 * Supplies Room's concrete database for the single material_package_bean table at schema version
 * 3. createOpenHelper gives Room a delegate that creates the table and Room's master row, checks
 * the live table against the expected columns when Room asks, and forwards create, open and
 * destructive-migration events to registered callbacks. materialPackageDao builds one DAO per
 * database instance, and clearAllTables empties the table away from the main thread.
 */
package material.store;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Version 3, one table; MaterialMigrations brings versions 1 and 2 up to it.
 */
public final class MaterialDatabase_Impl extends MaterialDatabase {
    /**
     * Built at most once by the double-checked lock below; volatile makes the finished DAO visible
     * to other threads.
     */
    public volatile MaterialPackageDao materialPackageDao;

    @Override
    public MaterialPackageDao materialPackageDao() {
        if (materialPackageDao == null) {
            synchronized (this) {
                if (materialPackageDao == null) {
                    materialPackageDao = new MaterialPackageDaoImpl(this);
                }
            }
        }
        return materialPackageDao;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Only material_package_bean is tracked; the two empty maps mean no shadow tables and no
        // views feed invalidation.
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), "material_package_bean");
    }

    @Override
    public void clearAllTables() {
        // The builder in MaterialDatabase does not allow main-thread queries, so calling this on
        // the main thread throws.
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            beginTransaction();
            db.execSQL("DELETE FROM `material_package_bean`");
            setTransactionSuccessful();
        } finally {
            // The checkpoint and VACUUM run only after the transaction ends, since SQLite cannot
            // VACUUM inside an open transaction; the inTransaction check skips it while an outer
            // transaction is still open.
            endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The hash written in createAllTables must equal the one passed below.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // ad_lock, theme_package_style and theme_id are NOT NULL, so an insert without
                // them fails; every other column accepts null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `material_package_bean` (`theme_package_id` TEXT, `theme_id` TEXT NOT NULL, `theme_package_description` TEXT, `theme_package_title` TEXT, `theme_image` TEXT, `material_beans` TEXT, `category_id` INTEGER, `ad_lock` INTEGER NOT NULL, `theme_package_main_pic` TEXT, `add_time` INTEGER, `theme_package_style` INTEGER NOT NULL, PRIMARY KEY(`theme_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single master row at id 42, so running creation again
                // rewrites the hash instead of adding a row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '06eed23881943b11e1bd691ec8cbb272')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Runs on a destructive migration; the table is already gone when each callback's
                // onDestructiveMigration receives the database.
                db.execSQL("DROP TABLE IF EXISTS `material_package_bean`");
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
                // Assigned first so later database calls, including those made from onOpen
                // callbacks, use this open connection.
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
                // Removes any Room FTS sync triggers before migrations run; this schema defines no
                // FTS table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            // theme_id is the primary key (the delete adapter keys on it); no column has a default.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The fourth argument is the primary-key position, so only theme_id, at 1, is in
                // the key; for example ad_lock is INTEGER, not null, at position 0.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(11);
                columns.put("theme_package_id", new TableInfo.Column("theme_package_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("theme_id", new TableInfo.Column("theme_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("theme_package_description", new TableInfo.Column("theme_package_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("theme_package_title", new TableInfo.Column("theme_package_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("theme_image", new TableInfo.Column("theme_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("material_beans", new TableInfo.Column("material_beans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("category_id", new TableInfo.Column("category_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("ad_lock", new TableInfo.Column("ad_lock", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("theme_package_main_pic", new TableInfo.Column("theme_package_main_pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("add_time", new TableInfo.Column("add_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                columns.put("theme_package_style", new TableInfo.Column("theme_package_style", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The two empty sets say the table is expected to have no foreign keys and no
                // indices.
                TableInfo expected = new TableInfo("material_package_bean", columns, new HashSet<>(0), new HashSet<>(0));
                TableInfo found = TableInfo.read(db, "material_package_bean");
                // A mismatch returns false with both table descriptions, which Room raises as an
                // error.
                if (!expected.equals(found)) {
                    return new RoomOpenHelper.ValidationResult(false, "material_package_bean(com.sysalor.material.bean.db.MaterialPackageBean).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "06eed23881943b11e1bd691ec8cbb272", "06eed23881943b11e1bd691ec8cbb272");
        SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(openHelper)
                .build();
        // The open helper comes from the factory in the configuration, so the builder decides the
        // SQLite implementation, and the name is the one set in MaterialDatabase.
        return configuration.sqliteOpenHelperFactory.create(sqliteConfig);
    }
}
