/*
 * Concrete Room database behind FaceJoyDatabase: it declares six tables, creates and drops them,
 * checks the on-disk schema against expected column lists, and builds DAO objects on demand. Room
 * obtains an open helper from createOpenHelper, whose delegate runs createAllTables on a new file,
 * onPreMigrate and onPostMigrate around migrations, onValidateSchema to compare each table, and
 * onOpen once the file is ready. createInvalidationTracker names the tables whose changes are
 * tracked. clearAllTables deletes every row in one transaction but keeps the tables.
 */
package com.sysalor.faceplus.db;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.db.dao.AppDataDao;
import app.db.dao.FreePlanDao;
import app.db.dao.FreePlanDaoImpl;
import app.db.dao.ImgUseUploadDao;
import app.db.dao.RemoteDao;
import app.db.dao.RemoteDaoImpl;
import app.db.dao.VideoDataDao;
import app.db.dao.VideoDataDaoImpl;
import app.db.dao.VideoRecordingDao;
import app.db.dao.VideoRecordingDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds six volatile DAO fields. The schema version, 9, and the two hash strings are fixed in
 * createOpenHelper().
 */
public final class FaceJoyDatabase_Impl extends FaceJoyDatabase {
    /**
     * Each DAO field stays null until its getter first runs. The four synchronized getters below
     * then create one implementation bound to this database and reuse it.
     */
    public volatile AppDataDao appDataDao;
    public volatile FreePlanDao freePlanInfoDao;
    public volatile ImgUseUploadDao imgUseUploadRecordingDao;
    public volatile RemoteDao remoteDao;
    public volatile VideoDataDao videoDataDao;
    public volatile VideoRecordingDao videoFaceSwapRecordingDao;

    /**
     * The six table names listed here must stay in step with the CREATE statements in
     * createAllTables() and the checks in onValidateSchema().
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // The two empty maps mean that no shadow tables and no views are registered with the
        // tracker.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "AppDataInfoBean", "FreePlanInfoBean", "RemoteBean", "VideoDataBean", "ImgUseUploadRecordingBean", "VideoFaceSwapRecordingBean");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash here must equal the identity_hash written to room_master_table in
        // createAllTables(). Change both together whenever a table changes.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // In all six app tables every column is NOT NULL, and IF NOT EXISTS means a table
                // already present in the file is left untouched. This table is keyed by in_time.
                db.execSQL("CREATE TABLE IF NOT EXISTS `AppDataInfoBean` (`in_time` INTEGER NOT NULL, `number_of_entries` INTEGER NOT NULL, `show_interstitial_count` INTEGER NOT NULL, `show_native_count` INTEGER NOT NULL, `show_banner_ad_count` INTEGER NOT NULL, `show_free_trial_count` INTEGER NOT NULL, PRIMARY KEY(`in_time`))");
                // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, unlike the
                // plain keys of AppDataInfoBean, RemoteBean and VideoDataBean.
                db.execSQL("CREATE TABLE IF NOT EXISTS `FreePlanInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `free_count` INTEGER NOT NULL, `excitation_number` INTEGER NOT NULL, `excitation_has_notify_users` INTEGER NOT NULL, `use_count` INTEGER NOT NULL, `is_week` INTEGER NOT NULL, `plan_start_date` INTEGER NOT NULL, `plan_end_date` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `RemoteBean` (`remote_key` TEXT NOT NULL, `remote_value` TEXT NOT NULL, PRIMARY KEY(`remote_key`))");
                // video_name alone is the key, so a second row with the same name collides even
                // when version_code differs, although VideoDataBean.equals treats those two beans
                // as unequal.
                db.execSQL("CREATE TABLE IF NOT EXISTS `VideoDataBean` (`version_code` INTEGER NOT NULL, `video_name` TEXT NOT NULL, `local_path` TEXT NOT NULL, PRIMARY KEY(`video_name`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ImgUseUploadRecordingBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recording_date` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `VideoFaceSwapRecordingBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `download_key` TEXT NOT NULL, `job_start_time` INTEGER NOT NULL, `job_state` INTEGER NOT NULL, `theme_id` TEXT NOT NULL, `material_pic` TEXT NOT NULL, `head_path` TEXT NOT NULL, `download_url` TEXT NOT NULL, `result_uri` TEXT NOT NULL, `progress` INTEGER NOT NULL)");
                // This is Room's bookkeeping table, whose stored hash is read back on open and
                // compared with this build's schema.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single row at id 42 even if this statement runs again.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '909a91c312beae2515ab0c86d44c96fe')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the tables in the same order they were created, and IF EXISTS makes a
                // missing table harmless.
                db.execSQL("DROP TABLE IF EXISTS `AppDataInfoBean`");
                db.execSQL("DROP TABLE IF EXISTS `FreePlanInfoBean`");
                db.execSQL("DROP TABLE IF EXISTS `RemoteBean`");
                db.execSQL("DROP TABLE IF EXISTS `VideoDataBean`");
                db.execSQL("DROP TABLE IF EXISTS `ImgUseUploadRecordingBean`");
                db.execSQL("DROP TABLE IF EXISTS `VideoFaceSwapRecordingBean`");
                // Elements of mCallbacks are only checked for null here. A null one throws
                // NullPointerException, since throw null does.
                if (FaceJoyDatabase_Impl.this.mCallbacks != null) {
                    int size = FaceJoyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        if (FaceJoyDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            // Does no table work, only the same null check over mCallbacks.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                if (FaceJoyDatabase_Impl.this.mCallbacks != null) {
                    int size = FaceJoyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        if (FaceJoyDatabase_Impl.this.mCallbacks.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            // mDatabase is set to db before internalInitInvalidationTracker(db) runs and before
            // each callback gets onOpen(db). A null element throws NullPointerException there.
            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                FaceJoyDatabase_Impl.this.mDatabase = db;
                FaceJoyDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (FaceJoyDatabase_Impl.this.mCallbacks != null) {
                    int size = FaceJoyDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        FaceJoyDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            // Left empty, so no extra work follows a migration.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes any full-text-search sync triggers Room had installed, before the
                // migrations change the tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Checks the tables one at a time in creation order and returns a failing result
                // at the first mismatch, so a report names only one table. Each check builds the
                // expected TableInfo with no foreign keys and no indices, reads the real table
                // with TableInfo.read, and compares the two with equals.
                HashMap hashMap = new HashMap(6);
                // The fourth argument is 1 exactly for the column named in PRIMARY KEY in
                // createAllTables() and 0 for every other column. Each map's capacity equals its
                // column count, e.g. 6 here.
                hashMap.put("in_time", new TableInfo.Column("in_time", "INTEGER", true, 1, null, 1));
                hashMap.put("number_of_entries", new TableInfo.Column("number_of_entries", "INTEGER", true, 0, null, 1));
                hashMap.put("show_interstitial_count", new TableInfo.Column("show_interstitial_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_native_count", new TableInfo.Column("show_native_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_banner_ad_count", new TableInfo.Column("show_banner_ad_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_free_trial_count", new TableInfo.Column("show_free_trial_count", "INTEGER", true, 0, null, 1));
                TableInfo appDataInfoTable = new TableInfo("AppDataInfoBean", hashMap, new HashSet(0), new HashSet(0));
                // The found side is read from the live file, so a table missing from the file
                // yields no columns and fails the comparison.
                TableInfo appDataInfoFound = TableInfo.read(db, "AppDataInfoBean");
                if (!appDataInfoTable.equals(appDataInfoFound)) {
                    // Room turns a false result into an exception carrying this text, which names
                    // the entity class and prints both table descriptions.
                    return new RoomOpenHelper.ValidationResult(false, "AppDataInfoBean(com.sysalor.faceplus.db.bean.AppDataInfoBean).\n Expected:\n" + appDataInfoTable + "\n Found:\n" + appDataInfoFound);
                }
                // Eight columns, matching the FreePlanInfoBean CREATE statement, where only id
                // carries a primary key position.
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("free_count", new TableInfo.Column("free_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("excitation_number", new TableInfo.Column("excitation_number", "INTEGER", true, 0, null, 1));
                hashMap2.put("excitation_has_notify_users", new TableInfo.Column("excitation_has_notify_users", "INTEGER", true, 0, null, 1));
                hashMap2.put("use_count", new TableInfo.Column("use_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("is_week", new TableInfo.Column("is_week", "INTEGER", true, 0, null, 1));
                hashMap2.put("plan_start_date", new TableInfo.Column("plan_start_date", "INTEGER", true, 0, null, 1));
                hashMap2.put("plan_end_date", new TableInfo.Column("plan_end_date", "INTEGER", true, 0, null, 1));
                TableInfo freePlanTable = new TableInfo("FreePlanInfoBean", hashMap2, new HashSet(0), new HashSet(0));
                TableInfo freePlanFound = TableInfo.read(db, "FreePlanInfoBean");
                if (!freePlanTable.equals(freePlanFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "FreePlanInfoBean(com.sysalor.faceplus.db.bean.FreePlanInfoBean).\n Expected:\n" + freePlanTable + "\n Found:\n" + freePlanFound);
                }
                // Two text columns, with remote_key as the key, so each key holds one value.
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("remote_key", new TableInfo.Column("remote_key", "TEXT", true, 1, null, 1));
                hashMap3.put("remote_value", new TableInfo.Column("remote_value", "TEXT", true, 0, null, 1));
                TableInfo remoteTable = new TableInfo("RemoteBean", hashMap3, new HashSet(0), new HashSet(0));
                TableInfo remoteFound = TableInfo.read(db, "RemoteBean");
                if (!remoteTable.equals(remoteFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "RemoteBean(com.sysalor.faceplus.db.bean.RemoteBean).\n Expected:\n" + remoteTable + "\n Found:\n" + remoteFound);
                }
                HashMap hashMap4 = new HashMap(3);
                // version_code gets position 0 and video_name gets 1, matching PRIMARY
                // KEY(video_name) even though version_code is listed first.
                hashMap4.put("version_code", new TableInfo.Column("version_code", "INTEGER", true, 0, null, 1));
                hashMap4.put("video_name", new TableInfo.Column("video_name", "TEXT", true, 1, null, 1));
                hashMap4.put("local_path", new TableInfo.Column("local_path", "TEXT", true, 0, null, 1));
                TableInfo videoDataTable = new TableInfo("VideoDataBean", hashMap4, new HashSet(0), new HashSet(0));
                TableInfo videoDataFound = TableInfo.read(db, "VideoDataBean");
                if (!videoDataTable.equals(videoDataFound)) {
                    // The class named here is the VideoDataBean in bean.video, whose three fields
                    // line up with these three columns, so the two must change together.
                    return new RoomOpenHelper.ValidationResult(false, "VideoDataBean(com.sysalor.faceplus.bean.video.VideoDataBean).\n Expected:\n" + videoDataTable + "\n Found:\n" + videoDataFound);
                }
                HashMap hashMap5 = new HashMap(2);
                hashMap5.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("recording_date", new TableInfo.Column("recording_date", "INTEGER", true, 0, null, 1));
                TableInfo imgUseUploadTable = new TableInfo("ImgUseUploadRecordingBean", hashMap5, new HashSet(0), new HashSet(0));
                TableInfo imgUseUploadFound = TableInfo.read(db, "ImgUseUploadRecordingBean");
                if (!imgUseUploadTable.equals(imgUseUploadFound)) {
                    return new RoomOpenHelper.ValidationResult(false, "ImgUseUploadRecordingBean(com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean).\n Expected:\n" + imgUseUploadTable + "\n Found:\n" + imgUseUploadFound);
                }
                // Ten columns, the widest table here: id, job_start_time, job_state and progress
                // are integers, and the rest are text.
                HashMap hashMap6 = new HashMap(10);
                hashMap6.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                hashMap6.put("download_key", new TableInfo.Column("download_key", "TEXT", true, 0, null, 1));
                hashMap6.put("job_start_time", new TableInfo.Column("job_start_time", "INTEGER", true, 0, null, 1));
                hashMap6.put("job_state", new TableInfo.Column("job_state", "INTEGER", true, 0, null, 1));
                hashMap6.put("theme_id", new TableInfo.Column("theme_id", "TEXT", true, 0, null, 1));
                hashMap6.put("material_pic", new TableInfo.Column("material_pic", "TEXT", true, 0, null, 1));
                hashMap6.put("head_path", new TableInfo.Column("head_path", "TEXT", true, 0, null, 1));
                hashMap6.put("download_url", new TableInfo.Column("download_url", "TEXT", true, 0, null, 1));
                hashMap6.put("result_uri", new TableInfo.Column("result_uri", "TEXT", true, 0, null, 1));
                hashMap6.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, 1));
                TableInfo videoFaceSwapTable = new TableInfo("VideoFaceSwapRecordingBean", hashMap6, new HashSet(0), new HashSet(0));
                TableInfo videoFaceSwapFound = TableInfo.read(db, "VideoFaceSwapRecordingBean");
                // The test on this last table is the reverse of the others, so a match here means
                // all six tables passed and the success result comes from this branch.
                if (videoFaceSwapTable.equals(videoFaceSwapFound)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "VideoFaceSwapRecordingBean(com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean).\n Expected:\n" + videoFaceSwapTable + "\n Found:\n" + videoFaceSwapFound);
            }
        }, "909a91c312beae2515ab0c86d44c96fe", "cdf3435d569f4a727b69a8cd559531c1");
        // Takes the context and file name from the configuration Room built. A null name gives an
        // in-memory database.
        Context context = configuration.context;
        String name = configuration.name;
        if (context != null) {
            // The configuration's factory builds the real helper, with the RoomOpenHelper as its
            // callback, so the delegate methods above run on create, upgrade and open.
            return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build());
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public void clearAllTables() {
        // Getting a writable handle first opens the file if needed, so any create or migrate steps
        // finish before the deletes run.
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        // All six deletes share one transaction, so if any of them throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every delete.
        beginTransaction();
        try {
            // Rows are removed but the tables, the schema and the stored identity hash remain, and
            // DELETE does not reset SQLite's AUTOINCREMENT counters.
            db.execSQL("DELETE FROM `AppDataInfoBean`");
            db.execSQL("DELETE FROM `FreePlanInfoBean`");
            db.execSQL("DELETE FROM `RemoteBean`");
            db.execSQL("DELETE FROM `VideoDataBean`");
            db.execSQL("DELETE FROM `ImgUseUploadRecordingBean`");
            db.execSQL("DELETE FROM `VideoFaceSwapRecordingBean`");
            setTransactionSuccessful();
        } finally {
            // Runs even after a failure, so the transaction is never left open on this thread.
            endTransaction();
        }
    }

    /**
     * Synchronized on this database, so two threads asking at the same time still share one
     * FreePlanDaoImpl.
     */
    @Override
    public synchronized FreePlanDao freePlanInfoDao() {
        if (freePlanInfoDao == null) freePlanInfoDao = new FreePlanDaoImpl(this);
        return freePlanInfoDao;
    }

    /**
     * Follows the same on-demand pattern as freePlanInfoDao, creating a RemoteDaoImpl only once.
     */
    @Override
    public synchronized RemoteDao remoteDao() {
        if (remoteDao == null) remoteDao = new RemoteDaoImpl(this);
        return remoteDao;
    }

    /**
     * Follows the same on-demand pattern, creating a VideoDataDaoImpl only once.
     */
    @Override
    public synchronized VideoDataDao videoDataDao() {
        if (videoDataDao == null) videoDataDao = new VideoDataDaoImpl(this);
        return videoDataDao;
    }

    /**
     * Follows the same on-demand pattern, creating a VideoRecordingDaoImpl only once.
     */
    @Override
    public synchronized VideoRecordingDao videoFaceSwapRecordingDao() {
        if (videoFaceSwapRecordingDao == null) videoFaceSwapRecordingDao = new VideoRecordingDaoImpl(this);
        return videoFaceSwapRecordingDao;
    }
}
