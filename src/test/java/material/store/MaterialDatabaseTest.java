/*
 * Robolectric tests for the Room store behind MaterialDatabase: one writes package rows through
 * MaterialPackageDao and reads them back, and the other builds a version-1 database file by hand
 * and checks what survives the upgrade. Writes and the forced open run on a worker thread through
 * onBackground. Reads go through read, which pumps the main looper until the LiveData delivers a
 * value.
 */
package material.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import androidx.lifecycle.LiveData;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class MaterialDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * This runs both before and after each test, so neither test sees the other's rows or schema.
     */
    @Before
    @After
    public void reset() {
        if (MaterialDatabase.instance != null) MaterialDatabase.instance.close();
        MaterialDatabase.instance = null;
        context.deleteDatabase("sysalor_material-db");
    }

    @Test
    public void packageIsWrittenAndReadBack() throws Exception {
        MaterialPackageDao dao = MaterialDatabase.getInstance(context).materialPackageDao();
        MaterialDbBean material = new MaterialDbBean();
        material.setPic("http://host/files/a.png");
        // Two rows are in category 13, with add times 1 and 2, and t3 is in category 2. The
        // assertions expect the query to drop t3 and put the later add time (t2) first.
        MaterialPackageBean older = bean("t1", 13, 1L);
        older.setMaterialBeans(Arrays.asList(material));
        MaterialPackageBean newer = bean("t2", 13, 2L);
        newer.setThemePackageStyle(4);
        // By default Room refuses queries on the main thread, and under Robolectric the test
        // thread is the main thread.
        onBackground(() -> { dao.insertAll(Arrays.asList(older, newer, bean("t3", 2, 3L))); return null; });

        List<MaterialPackageBean> rows = read(dao.findByCategoryIds(Arrays.asList(13)));
        assertEquals(2, rows.size());
        assertEquals("t2", rows.get(0).getThemeId());
        assertEquals(4, rows.get(0).getThemePackageStyle());
        assertEquals("http://host/files/a.png", rows.get(1).getMaterialBeans().get(0).getPic());
        assertEquals(Long.valueOf(1L), rows.get(1).getAddTime());
    }

    @Test
    public void migrationsKeepRowsAndDropDownloadedFonts() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("sysalor_material-db"), null);
        // The version-1 table has no theme_package_style column. Setting version 1 makes Room run
        // its migrations when it opens the file.
        old.execSQL("CREATE TABLE `material_package_bean` (`theme_package_id` TEXT, `theme_id` TEXT NOT NULL, `theme_package_description` TEXT, `theme_package_title` TEXT, `theme_image` TEXT, `material_beans` TEXT, `category_id` INTEGER, `ad_lock` INTEGER NOT NULL, `theme_package_main_pic` TEXT, `add_time` INTEGER, PRIMARY KEY(`theme_id`))");
        // Of the two category-13 rows, only own_font, whose package id is import_font, is expected
        // to survive. The sticker must keep ad_lock 1 and gain style 6, which the migrations must
        // supply.
        old.execSQL("INSERT INTO material_package_bean (theme_package_id, theme_id, material_beans, category_id, ad_lock, add_time) VALUES ('p1', 'font', '[]', 13, 0, 1), ('import_font', 'own_font', '[]', 13, 0, 2), ('p2', 'sticker', '[]', 2, 1, 3)");
        old.setVersion(1);
        old.close();

        MaterialDatabase database = MaterialDatabase.getInstance(context);
        // Room opens the file lazily, so asking for the writable database forces the migrations to
        // run now.
        onBackground(() -> database.getOpenHelper().getWritableDatabase());
        List<MaterialPackageBean> rows = read(database.materialPackageDao().findByCategoryIds(Arrays.asList(13, 2)));
        assertEquals(2, rows.size());
        assertEquals("sticker", rows.get(0).getThemeId());
        assertEquals(1, rows.get(0).getAdLock());
        assertEquals(6, rows.get(0).getThemePackageStyle());
        assertEquals("own_font", rows.get(1).getThemeId());
    }

    private static MaterialPackageBean bean(String themeId, int categoryId, long addTime) {
        MaterialPackageBean bean = new MaterialPackageBean();
        bean.setThemeId(themeId);
        bean.setCategoryId(categoryId);
        bean.setAddTime(addTime);
        return bean;
    }

    /**
     * This blocks on get, so a failure inside work comes back here as an ExecutionException.
     */
    private static <T> T onBackground(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** Room computes the LiveData on its own executor and posts it to the main looper. */
    private static <T> T read(LiveData<T> liveData) throws InterruptedException {
        Object[] value = new Object[1];
        liveData.observeForever(it -> value[0] = it);
        // The loop polls up to 500 times, 10 ms apart, which is about five seconds. After the last
        // try it returns whatever it holds, so a timeout and a null result look the same.
        for (int i = 0; i < 500 && value[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return (T) value[0];
    }
}
