package com.sysalor.faceplus.db;

import android.content.Context;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.room.RoomDatabase;

import app.db.migration.Migrations;
import z.s.b.m;
import z.s.b.o;

public abstract class FaceJoyDatabase extends RoomDatabase {

    /**
     * This is volatile so that a thread reading a non-null instance outside the lock also sees it
     * fully built.
     */
    public static volatile FaceJoyDatabase instance;
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(m defaultConstructorMarker) {
        }

        public final FaceJoyDatabase getInstance(Context context) {
            o.e(context, "context");
            FaceJoyDatabase companion = instance;
            if (companion == null) {
                synchronized (this) {
                    // Read again under the lock, since another thread may have built the database
                    // while this one waited.
                    companion = instance;
                    if (companion == null) {
                        RoomDatabase.a builder = MediaSessionCompat.J(context, FaceJoyDatabase.class, "FaceJoy-db");
                        // Migrations chain from 3 to 9 one step at a time. The last step must end
                        // at the version passed in FaceJoyDatabase_Impl, 9, with no gaps.
                        builder.a(Migrations.MIGRATION_3_4);
                        builder.a(Migrations.MIGRATION_4_5);
                        builder.a(Migrations.MIGRATION_5_6);
                        builder.a(Migrations.MIGRATION_6_7);
                        builder.a(Migrations.MIGRATION_7_8);
                        Object database = builder.a(Migrations.MIGRATION_8_9).b();
                        o.d(database, "Room.databaseBuilder(con\u2026\n                .build()");
                        FaceJoyDatabase.instance = (FaceJoyDatabase) database;
                        companion = (FaceJoyDatabase) database;
                    }
                }
            }
            return companion;
        }
    }
}
