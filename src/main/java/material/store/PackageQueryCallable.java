/*
 * Runs one bound Room query against the DAO's database and maps every result row to a
 * MaterialPackageBean, using the DAO's converter for the material_beans JSON.
 * MaterialPackageDaoImpl.runQuery creates one for each lookup and calls it at once. The cursor is
 * closed after each call, while the statement returns to Room's pool only when the object is
 * finalized.
 */
package material.store;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class PackageQueryCallable implements Callable<List<MaterialPackageBean>> {
    /**
     * Source of both the database and beanConverter; the callable holds no other state.
     */
    public final MaterialPackageDaoImpl dao;
    /**
     * Already fully bound by the caller; call() only executes it.
     */
    public final RoomSQLiteQuery roomSql;

    public PackageQueryCallable(MaterialPackageDaoImpl dao, RoomSQLiteQuery roomSql) {
        this.dao = dao;
        this.roomSql = roomSql;
    }

    @Override
    public List<MaterialPackageBean> call() throws Exception {
        // Runs on the calling thread, with no copy and no cancellation signal.
        final Cursor _cursor = DBUtil.query(dao.database, roomSql, false, null);
        try {
            // Indices are resolved by column name, so any query returning these eleven columns can
            // be mapped. A missing column throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfThemePackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_id");
            final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
            final int _cursorIndexOfThemePackageDescription =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_description");
            final int _cursorIndexOfThemePackageTitle =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_title");
            final int _cursorIndexOfThemeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_image");
            final int _cursorIndexOfMaterialBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "material_beans");
            final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
            final int _cursorIndexOfAdLock = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_lock");
            final int _cursorIndexOfThemePackageMainPic =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_main_pic");
            final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
            final int _cursorIndexOfThemePackageStyle =
                    CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_style");
            // Presized to the row count; zero rows give an empty list, never null.
            final List<MaterialPackageBean> _result =
                    new ArrayList<MaterialPackageBean>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final MaterialPackageBean _item = new MaterialPackageBean();
                final String _tmpThemePackageId;
                _tmpThemePackageId = _cursor.getString(_cursorIndexOfThemePackageId);
                _item.setThemePackageId(_tmpThemePackageId);
                final String _tmpThemeId;
                _tmpThemeId = _cursor.getString(_cursorIndexOfThemeId);
                _item.setThemeId(_tmpThemeId);
                final String _tmpThemePackageDescription;
                _tmpThemePackageDescription = _cursor.getString(_cursorIndexOfThemePackageDescription);
                _item.setThemePackageDescription(_tmpThemePackageDescription);
                final String _tmpThemePackageTitle;
                _tmpThemePackageTitle = _cursor.getString(_cursorIndexOfThemePackageTitle);
                _item.setThemePackageTitle(_tmpThemePackageTitle);
                final String _tmpThemeImage;
                _tmpThemeImage = _cursor.getString(_cursorIndexOfThemeImage);
                _item.setThemeImage(_tmpThemeImage);
                final String _tmpMaterialBeans;
                _tmpMaterialBeans = _cursor.getString(_cursorIndexOfMaterialBeans);
                // Gson text such as [] gives an empty list and null gives null. Malformed JSON
                // throws out of call(), and runQuery wraps that in a RuntimeException.
                _item.setMaterialBeans(dao.beanConverter.parseBeans(_tmpMaterialBeans));
                final Integer _tmpCategoryId;
                // Checked with isNull because getInt returns 0 for NULL.
                if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                    _tmpCategoryId = null;
                } else {
                    _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                }
                _item.setCategoryId(_tmpCategoryId);
                final int _tmpAdLock;
                // ad_lock is a primitive, so NULL would read as 0.
                _tmpAdLock = _cursor.getInt(_cursorIndexOfAdLock);
                _item.setAdLock(_tmpAdLock);
                final String _tmpThemePackageMainPic;
                _tmpThemePackageMainPic = _cursor.getString(_cursorIndexOfThemePackageMainPic);
                _item.setThemePackageMainPic(_tmpThemePackageMainPic);
                final Long _tmpAddTime;
                // add_time stays null when the column is NULL, rather than becoming 0.
                if (_cursor.isNull(_cursorIndexOfAddTime)) {
                    _tmpAddTime = null;
                } else {
                    _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
                }
                _item.setAddTime(_tmpAddTime);
                final int _tmpThemePackageStyle;
                // Rows migrated from version 1 hold the default 6.
                _tmpThemePackageStyle = _cursor.getInt(_cursorIndexOfThemePackageStyle);
                _item.setThemePackageStyle(_tmpThemePackageStyle);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closed in finally so a failed mapping does not leak the cursor; the list is fully
            // built before it is returned.
            _cursor.close();
        }
    }

    /**
     * Release waits for finalization, so the statement stays out of Room's pool until the garbage
     * collector runs this.
     */
    @Override
    public void finalize() {
        roomSql.release();
    }
}
