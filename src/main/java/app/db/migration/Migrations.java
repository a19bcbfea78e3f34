/*
 * Holds the Room migrations that move a database from schema version 3 up to 9, one version step
 * per object. Once registered, Room chains them by their start and end versions, so a database at
 * version 5 runs 5→6, 6→7, 7→8 and 8→9 in that order. Each migrate call runs a single SQL
 * statement on the open database.
 */
package app.db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

public final class Migrations {

    public static final Migration MIGRATION_3_4 = new Migration(3, 4) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Existing rows need a value for the new NOT NULL column, and SQLite refuses to add a
            // NOT NULL column without a default, so DEFAULT 0 fills them.
            database.execSQL("ALTER TABLE `FreePlanInfoBean` ADD COLUMN `excitation_number` INTEGER NOT NULL DEFAULT 0");
        }
    };


    public static final Migration MIGRATION_4_5 = new Migration(4, 5) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // IF NOT EXISTS keeps this step from failing when the table is already there.
            // Declaring id INTEGER as the primary key makes it a rowid alias, which the insert
            // adapter's nullif relies on.
            database.execSQL("CREATE TABLE IF NOT EXISTS ImgUseUploadRecordingBean (id INTEGER NOT NULL, recording_date INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };


    public static final Migration MIGRATION_5_6 = new Migration(5, 6) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Old rows start with the flag false, since 0 reads back as false.
            database.execSQL("ALTER TABLE `FreePlanInfoBean` ADD COLUMN `excitation_has_notify_users` INTEGER NOT NULL DEFAULT 0");
            return;
        }
    };


    public static final Migration MIGRATION_6_7 = new Migration(6, 7) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // The counter starts at 0 on every existing row.
            database.execSQL("ALTER TABLE `AppDataInfoBean` ADD COLUMN `show_free_trial_count` INTEGER NOT NULL DEFAULT 0");
            return;
        }
    };

    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // video_name is the key that VideoDataDao's replace-on-conflict insert and its name
            // lookups use.
            database.execSQL("CREATE TABLE IF NOT EXISTS `VideoDataBean` (`version_code` INT NOT NULL, `video_name` TEXT NOT NULL, `local_path` TEXT NOT NULL, PRIMARY KEY(`video_name`))");
            return;
        }
    };

    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
            // Every column has a default, so an insert naming only some columns still satisfies
            // NOT NULL. id defaults to 1, so inserts that omit it target the same row.
            database.execSQL("CREATE TABLE IF NOT EXISTS `VideoFaceSwapRecordingBean` (`id` INT NOT NULL DEFAULT 1, `download_key` TEXT NOT NULL DEFAULT '', `job_start_time` INTEGER NOT NULL DEFAULT 0, `job_state` INTEGER NOT NULL DEFAULT 0, `theme_id` TEXT NOT NULL DEFAULT '', `material_pic` TEXT NOT NULL DEFAULT '', `head_path` TEXT NOT NULL DEFAULT '', `download_url` TEXT NOT NULL DEFAULT '', `result_uri` TEXT NOT NULL DEFAULT '',`progress` INT NOT NULL DEFAULT 0, PRIMARY KEY(`id`))");
            return;
        }
    };



}
