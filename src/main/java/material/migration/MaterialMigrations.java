/*
 * Room schema migrations for material_package_bean. Version 1 to 2 adds a non-null
 * theme_package_style column and fills existing rows with 6. Version 2 to 3 deletes category 13
 * rows.
 */
package material.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MaterialMigrations {
    public static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `material_package_bean` ADD COLUMN `theme_package_style` INTEGER NOT NULL DEFAULT 6");
        }
    };

    public static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Rows whose theme_package_id is NULL are kept, because != against NULL is never true.
            database.execSQL("delete from material_package_bean where category_id = 13 and theme_package_id != 'import_font'");
        }
    };
}
