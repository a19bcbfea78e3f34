/*
 * Room database exposing four DAOs through one shared instance per process. getInstance hands off
 * to the companion, which builds the database file named FaceJoy-db the first time, registers
 * migrations covering versions 3 through 9, and stores the result in the volatile static field.
 * Later calls return that cached object without taking the lock.
 */
package com.sysalor.faceplus.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.db.dao.FreePlanDao;
import app.db.dao.RemoteDao;
import app.db.dao.VideoDataDao;
import app.db.dao.VideoRecordingDao;
import app.db.migration.Migrations;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class FaceJoyDatabase extends RoomDatabase {

    /**
     * Volatile so that a thread reading it outside the lock sees a fully built database once it
     * has been set.
     */
    public static volatile FaceJoyDatabase instance;
    public static final Companion Companion = new Companion(null);

    public abstract FreePlanDao freePlanInfoDao();

    public abstract RemoteDao remoteDao();

    public abstract VideoDataDao videoDataDao();

    public abstract VideoRecordingDao videoFaceSwapRecordingDao();

    public static FaceJoyDatabase getInstance(Context context) {
        return Companion.getInstance(context);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }

        public final FaceJoyDatabase getInstance(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // This first read takes no lock, and the lock is entered only while no instance exists
            // yet.
            FaceJoyDatabase companion = instance;
            if (companion == null) {
                synchronized (this) {
                    // Reads the field again under the lock, because another thread may have built
                    // the instance while this one waited.
                    companion = instance;
                    if (companion == null) {
                        RoomDatabase.Builder<FaceJoyDatabase> builder = Room.databaseBuilder(context, FaceJoyDatabase.class, "FaceJoy-db");
                        // Registers six steps, from 3 to 4 up to 8 to 9, and no migration starting
                        // below version 3 is added.
                        builder.addMigrations(Migrations.MIGRATION_3_4);
                        builder.addMigrations(Migrations.MIGRATION_4_5);
                        builder.addMigrations(Migrations.MIGRATION_5_6);
                        builder.addMigrations(Migrations.MIGRATION_6_7);
                        builder.addMigrations(Migrations.MIGRATION_7_8);
                        Object database = builder.addMigrations(Migrations.MIGRATION_8_9).build();
                        Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(con\u2026\n                .build()");
                        FaceJoyDatabase.instance = (FaceJoyDatabase) database;
                        companion = (FaceJoyDatabase) database;
                    }
                }
            }
            return companion;
        }
    }
}
