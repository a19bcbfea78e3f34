package com.sysalor.faceplus.db;

import android.content.Context;

import app.db.dao.AppDataDao;
import app.db.dao.FreePlanDao;
import app.db.dao.ImgUseUploadDao;
import app.db.dao.RemoteDao;
import app.db.dao.VideoDataDao;
import app.db.dao.VideoRecordingDao;

import java.util.HashMap;
import java.util.HashSet;

import u.z.h;
import u.z.j;
import u.z.r.d;

/**
 * Holds six volatile DAO fields. The schema version, 9, and the two hash strings are fixed in f().
 */
public final class FaceJoyDatabase_Impl extends FaceJoyDatabase {
    public volatile AppDataDao appDataInfoDao;
    public volatile FreePlanDao freePlanInfoDao;
    public volatile ImgUseUploadDao imgUseUploadRecordingDao;
    public volatile RemoteDao remoteDao;
    public volatile VideoDataDao videoDataDao;
    public volatile VideoRecordingDao videoFaceSwapRecordingDao;

    /**
     * The six table names listed here must stay in step with the CREATE statements in a() and the
     * checks in g().
     */
    @Override
    public h e() {
        return new h(this, new HashMap(0), new HashMap(0), "AppDataInfoBean", "FreePlanInfoBean", "RemoteBean", "VideoDataBean", "ImgUseUploadRecordingBean", "VideoFaceSwapRecordingBean");
    }

    @Override
    public u.b0.a.c f(u.z.b configuration) {
        // The first hash here must equal the identity_hash written to room_master_table in a().
        // Change both together whenever a table changes.
        j openHelper = new j(configuration, new j.a(9) {

            // Creates all six tables, then stores the identity hash under id 42. AppDataInfoBean
            // is keyed by in_time and RemoteBean by remote_key, so each key holds one row.
            // VideoDataBean is keyed by video_name alone, so only one version_code per name can be
            // stored, although VideoDataBean.equals also compares versionCode.
            @Override // u.z.j.a
            public void a(u.b0.a.b db) {
                ((u.b0.a.f.a) db).c.execSQL("CREATE TABLE IF NOT EXISTS `AppDataInfoBean` (`in_time` INTEGER NOT NULL, `number_of_entries` INTEGER NOT NULL, `show_interstitial_count` INTEGER NOT NULL, `show_native_count` INTEGER NOT NULL, `show_banner_ad_count` INTEGER NOT NULL, `show_free_trial_count` INTEGER NOT NULL, PRIMARY KEY(`in_time`))");
                ((u.b0.a.f.a) db).c.execSQL("CREATE TABLE IF NOT EXISTS `FreePlanInfoBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `free_count` INTEGER NOT NULL, `excitation_number` INTEGER NOT NULL, `excitation_has_notify_users` INTEGER NOT NULL, `use_count` INTEGER NOT NULL, `is_week` INTEGER NOT NULL, `plan_start_date` INTEGER NOT NULL, `plan_end_date` INTEGER NOT NULL)");
                ((u.b0.a.f.a) db).c.execSQL("CREATE TABLE IF NOT EXISTS `RemoteBean` (`remote_key` TEXT NOT NULL, `remote_value` TEXT NOT NULL, PRIMARY KEY(`remote_key`))");
                ((u.b0.a.f.a) db).c.execSQL("CREATE TABLE IF NOT EXISTS `VideoDataBean` (`version_code` INTEGER NOT NULL, `video_name` TEXT NOT NULL, `local_path` TEXT NOT NULL, PRIMARY KEY(`video_name`))");
                ((u.b0.a.f.a) db).c.execSQL("CREATE TABLE IF NOT EXISTS `ImgUseUploadRecordingBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recording_date` INTEGER NOT NULL)");
                ((u.b0.a.f.a) db).c.execSQL("CREATE TABLE IF NOT EXISTS `VideoFaceSwapRecordingBean` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `download_key` TEXT NOT NULL, `job_start_time` INTEGER NOT NULL, `job_state` INTEGER NOT NULL, `theme_id` TEXT NOT NULL, `material_pic` TEXT NOT NULL, `head_path` TEXT NOT NULL, `download_url` TEXT NOT NULL, `result_uri` TEXT NOT NULL, `progress` INTEGER NOT NULL)");
                ((u.b0.a.f.a) db).c.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                ((u.b0.a.f.a) db).c.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '909a91c312beae2515ab0c86d44c96fe')");
            }

            // Drops all six tables. IF EXISTS lets this run even when some tables are already
            // gone.
            @Override // u.z.j.a
            public void b(u.b0.a.b db) {
                ((u.b0.a.f.a) db).c.execSQL("DROP TABLE IF EXISTS `AppDataInfoBean`");
                ((u.b0.a.f.a) db).c.execSQL("DROP TABLE IF EXISTS `FreePlanInfoBean`");
                ((u.b0.a.f.a) db).c.execSQL("DROP TABLE IF EXISTS `RemoteBean`");
                ((u.b0.a.f.a) db).c.execSQL("DROP TABLE IF EXISTS `VideoDataBean`");
                ((u.b0.a.f.a) db).c.execSQL("DROP TABLE IF EXISTS `ImgUseUploadRecordingBean`");
                ((u.b0.a.f.a) db).c.execSQL("DROP TABLE IF EXISTS `VideoFaceSwapRecordingBean`");
                // Elements of h are only checked for null here. A null one throws
                // NullPointerException, since throw null does.
                if (FaceJoyDatabase_Impl.this.h != null) {
                    int size = FaceJoyDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        if (FaceJoyDatabase_Impl.this.h.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            // Does no table work, only the same null check over h.
            @Override // u.z.j.a
            public void c(u.b0.a.b db) {
                if (FaceJoyDatabase_Impl.this.h != null) {
                    int size = FaceJoyDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        if (FaceJoyDatabase_Impl.this.h.get(i) == null) {
                            throw null;
                        }
                    }
                }
            }

            // a_4 is set to db before i(db) runs and before each element of h gets a(db). A null
            // element throws NullPointerException at that call.
            @Override // u.z.j.a
            public void d(u.b0.a.b db) {
                FaceJoyDatabase_Impl.this.a_4 = db;
                FaceJoyDatabase_Impl.this.i(db);
                if (FaceJoyDatabase_Impl.this.h != null) {
                    int size = FaceJoyDatabase_Impl.this.h.size();
                    for (int i = 0; i < size; i++) {
                        FaceJoyDatabase_Impl.this.h.get(i).a(db);
                    }
                }
            }

            @Override // u.z.j.a
            public void e(u.b0.a.b db) {
            }

            @Override // u.z.j.a
            public void f(u.b0.a.b db) {
                u.z.r.b.a(db);
            }

            // Checks tables in creation order and returns at the first mismatch, with the expected
            // and found text in the message. Only when all six match is the result true with a
            // null message.
            @Override // u.z.j.a
            public j.b g(u.b0.a.b db) {
                HashMap hashMap = new HashMap(6);
                // The fourth argument is 1 exactly for the column named in PRIMARY KEY in a() and
                // 0 for every other column. Each map's capacity equals its column count, e.g. 6
                // here.
                hashMap.put("in_time", new d.a("in_time", "INTEGER", true, 1, null, 1));
                hashMap.put("number_of_entries", new d.a("number_of_entries", "INTEGER", true, 0, null, 1));
                hashMap.put("show_interstitial_count", new d.a("show_interstitial_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_native_count", new d.a("show_native_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_banner_ad_count", new d.a("show_banner_ad_count", "INTEGER", true, 0, null, 1));
                hashMap.put("show_free_trial_count", new d.a("show_free_trial_count", "INTEGER", true, 0, null, 1));
                d appDataInfoTable = new d("AppDataInfoBean", hashMap, new HashSet(0), new HashSet(0));
                d appDataInfoFound = d.a(db, "AppDataInfoBean");
                if (!appDataInfoTable.equals(appDataInfoFound)) {
                    return new j.b(false, "AppDataInfoBean(com.sysalor.faceplus.db.bean.AppDataInfoBean).\n Expected:\n" + appDataInfoTable + "\n Found:\n" + appDataInfoFound);
                }
                HashMap hashMap2 = new HashMap(8);
                hashMap2.put("id", new d.a("id", "INTEGER", true, 1, null, 1));
                hashMap2.put("free_count", new d.a("free_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("excitation_number", new d.a("excitation_number", "INTEGER", true, 0, null, 1));
                hashMap2.put("excitation_has_notify_users", new d.a("excitation_has_notify_users", "INTEGER", true, 0, null, 1));
                hashMap2.put("use_count", new d.a("use_count", "INTEGER", true, 0, null, 1));
                hashMap2.put("is_week", new d.a("is_week", "INTEGER", true, 0, null, 1));
                hashMap2.put("plan_start_date", new d.a("plan_start_date", "INTEGER", true, 0, null, 1));
                hashMap2.put("plan_end_date", new d.a("plan_end_date", "INTEGER", true, 0, null, 1));
                d freePlanTable = new d("FreePlanInfoBean", hashMap2, new HashSet(0), new HashSet(0));
                d freePlanFound = d.a(db, "FreePlanInfoBean");
                if (!freePlanTable.equals(freePlanFound)) {
                    return new j.b(false, "FreePlanInfoBean(com.sysalor.faceplus.db.bean.FreePlanInfoBean).\n Expected:\n" + freePlanTable + "\n Found:\n" + freePlanFound);
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("remote_key", new d.a("remote_key", "TEXT", true, 1, null, 1));
                hashMap3.put("remote_value", new d.a("remote_value", "TEXT", true, 0, null, 1));
                d remoteTable = new d("RemoteBean", hashMap3, new HashSet(0), new HashSet(0));
                d remoteFound = d.a(db, "RemoteBean");
                if (!remoteTable.equals(remoteFound)) {
                    return new j.b(false, "RemoteBean(com.sysalor.faceplus.db.bean.RemoteBean).\n Expected:\n" + remoteTable + "\n Found:\n" + remoteFound);
                }
                HashMap hashMap4 = new HashMap(3);
                hashMap4.put("version_code", new d.a("version_code", "INTEGER", true, 0, null, 1));
                // video_name carries the 1 here, matching its PRIMARY KEY in the CREATE statement.
                hashMap4.put("video_name", new d.a("video_name", "TEXT", true, 1, null, 1));
                hashMap4.put("local_path", new d.a("local_path", "TEXT", true, 0, null, 1));
                d videoDataTable = new d("VideoDataBean", hashMap4, new HashSet(0), new HashSet(0));
                d videoDataFound = d.a(db, "VideoDataBean");
                if (!videoDataTable.equals(videoDataFound)) {
                    return new j.b(false, "VideoDataBean(com.sysalor.faceplus.bean.video.VideoDataBean).\n Expected:\n" + videoDataTable + "\n Found:\n" + videoDataFound);
                }
                HashMap hashMap5 = new HashMap(2);
                hashMap5.put("id", new d.a("id", "INTEGER", true, 1, null, 1));
                hashMap5.put("recording_date", new d.a("recording_date", "INTEGER", true, 0, null, 1));
                d imgUseUploadTable = new d("ImgUseUploadRecordingBean", hashMap5, new HashSet(0), new HashSet(0));
                d imgUseUploadFound = d.a(db, "ImgUseUploadRecordingBean");
                if (!imgUseUploadTable.equals(imgUseUploadFound)) {
                    return new j.b(false, "ImgUseUploadRecordingBean(com.sysalor.faceplus.db.bean.ImgUseUploadRecordingBean).\n Expected:\n" + imgUseUploadTable + "\n Found:\n" + imgUseUploadFound);
                }
                HashMap hashMap6 = new HashMap(10);
                hashMap6.put("id", new d.a("id", "INTEGER", true, 1, null, 1));
                hashMap6.put("download_key", new d.a("download_key", "TEXT", true, 0, null, 1));
                hashMap6.put("job_start_time", new d.a("job_start_time", "INTEGER", true, 0, null, 1));
                hashMap6.put("job_state", new d.a("job_state", "INTEGER", true, 0, null, 1));
                hashMap6.put("theme_id", new d.a("theme_id", "TEXT", true, 0, null, 1));
                hashMap6.put("material_pic", new d.a("material_pic", "TEXT", true, 0, null, 1));
                hashMap6.put("head_path", new d.a("head_path", "TEXT", true, 0, null, 1));
                hashMap6.put("download_url", new d.a("download_url", "TEXT", true, 0, null, 1));
                hashMap6.put("result_uri", new d.a("result_uri", "TEXT", true, 0, null, 1));
                hashMap6.put("progress", new d.a("progress", "INTEGER", true, 0, null, 1));
                d videoFaceSwapTable = new d("VideoFaceSwapRecordingBean", hashMap6, new HashSet(0), new HashSet(0));
                d videoFaceSwapFound = d.a(db, "VideoFaceSwapRecordingBean");
                // The test is inverted here: a match on this last table is the only path to a true
                // result.
                if (videoFaceSwapTable.equals(videoFaceSwapFound)) {
                    return new j.b(true, null);
                }
                return new j.b(false, "VideoFaceSwapRecordingBean(com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean).\n Expected:\n" + videoFaceSwapTable + "\n Found:\n" + videoFaceSwapFound);
            }
        }, "909a91c312beae2515ab0c86d44c96fe", "cdf3435d569f4a727b69a8cd559531c1");
        Context context = configuration.b;
        String name = configuration.c;
        // openHelper is already built, but a null context still stops here with
        // IllegalArgumentException, so nothing is opened.
        if (context != null) {
            return configuration.a.a(new u.b0.a.c.b(context, name, openHelper, false));
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }
}
