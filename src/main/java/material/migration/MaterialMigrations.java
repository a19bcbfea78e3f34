package material.migration;

import u.b0.a.b;

public final class MaterialMigrations {
    /**
     * SQLite needs a default when adding a NOT NULL column, so existing rows get 6.
     */
    public static final u.z.q.a MIGRATION_1_2 = new u.z.q.a(1, 2) {
        @Override
        public void a(b database) {
            ((u.b0.a.f.a) database).c
                    .execSQL("ALTER TABLE `material_package_bean` ADD COLUMN `theme_package_style` INTEGER NOT NULL DEFAULT 6");
        }
    };

    /**
     * Only rows in category 13 are deleted; the 'import_font' row survives.
     */
    public static final u.z.q.a MIGRATION_2_3 = new u.z.q.a(2, 3) {
        @Override
        public void a(b database) {
            ((u.b0.a.f.a) database).c
                    .execSQL("delete from material_package_bean where category_id = 13 and theme_package_id != 'import_font'");
        }
    };
}
