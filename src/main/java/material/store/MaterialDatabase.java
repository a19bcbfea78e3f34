/*
 * Keeps one process-wide Room database for material packages, built lazily under double-checked
 * locking from the application context, so the instance holds no activity. Room brings older files
 * up to date with the two listed migrations.
 */
package material.store;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import material.migration.MaterialMigrations;

/**
 * The material library's own database, "sysalor_material-db" (SplashRepository deletes it after an old version).
 */
public abstract class MaterialDatabase extends RoomDatabase {
    public static volatile MaterialDatabase instance;

    public abstract MaterialPackageDao materialPackageDao();

    public static MaterialDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (MaterialDatabase.class) {
                // The second null check inside the lock stops two threads that both passed the
                // first check from each building a database.
                if (instance == null) {
                    instance = Room.databaseBuilder(context.getApplicationContext(), MaterialDatabase.class, "sysalor_material-db")
                            .addMigrations(MaterialMigrations.MIGRATION_1_2, MaterialMigrations.MIGRATION_2_3)
                            .build();
                }
            }
        }
        return instance;
    }
}
