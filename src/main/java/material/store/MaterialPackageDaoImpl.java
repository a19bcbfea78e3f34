/*
 * Backs MaterialPackageDao with Room primitives. SQL strings are built and bound directly, each
 * row is mapped to a MaterialPackageBean field by field, and material_beans is stored as Gson JSON
 * and parsed back through beanConverter. Writes go through the insertion and deletion adapters
 * inside a transaction. The live category query maps rows in its own callable and reruns when the
 * table changes. The theme and page lookups run synchronously through runQuery and
 * PackageQueryCallable, which reads this object's database and beanConverter.
 */
package material.store;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.material.bean.db.MaterialPackageBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MaterialPackageDaoImpl implements MaterialPackageDao {
    /**
     * Shared with PackageQueryCallable, which runs its queries through it.
     */
    public final RoomDatabase database;
    /**
     * Built once in the constructor. Its INSERT OR REPLACE overwrites a row that conflicts on a
     * unique key instead of failing.
     */
    public final EntityInsertionAdapter<MaterialPackageBean> insertionAdapter;
    /**
     * Deletes by theme_id, not by theme_package_id.
     */
    public final EntityDeletionOrUpdateAdapter<MaterialPackageBean> deletionAdapter;
    /**
     * Parses the material_beans JSON; PackageQueryCallable uses this same instance.
     */
    public final MaterialBeanListConverter beanConverter = new MaterialBeanListConverter();

    public void insertAll(List<MaterialPackageBean> packageBeans) {
        // the batch insert runs inside a database transaction
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            insertionAdapter.insert(packageBeans);
            // Marking success before endTransaction commits the whole batch. If insert throws,
            // endTransaction runs without that mark and every row of the batch is rolled back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    public LiveData<List<MaterialPackageBean>> findByCategoryIds(List<Integer> categoryIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("select ");
        builder.append("*");
        builder.append(" from material_package_bean where category_id in (");
        // With ids [2, 5, 7] the SQL becomes "select * from material_package_bean where
        // category_id in (?,?,?) order by add_time desc", with three arguments bound below at
        // indices 1 to 3.
        int size = categoryIds.size();
        // one placeholder per category id
        StringUtil.appendPlaceholders(builder, size);
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(builder.append(") order by add_time desc").toString(), 0 + size);
        int indexCounter = 1;
        for (Integer categoryId : categoryIds) {
            // A null id is bound as SQL NULL, which never matches a row inside IN.
            if (categoryId == null) {
                _statement.bindNull(indexCounter);
            } else {
                _statement.bindLong(indexCounter, categoryId.intValue());
            }
            indexCounter++;
        }

        // The statement is bound once and reused. The LiveData reruns the callable when it becomes
        // active and each time Room reports a write to material_package_bean, so observers get a
        // fresh newest-first list after inserts and deletes.
        return database.getInvalidationTracker().createLiveData(new String[]{"material_package_bean"}, false, new Callable<List<MaterialPackageBean>>() {
            @Override
            public List<MaterialPackageBean> call() throws Exception {
                // The cursor is read directly: there is no copy and no cancellation signal.
                final Cursor _cursor = DBUtil.query(database, _statement, false, null);
                try {
                    // Indices are looked up by column name, so the column order in the table does
                    // not matter; a missing column throws IllegalArgumentException.
                    final int _cursorIndexOfThemePackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_id");
                    final int _cursorIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_id");
                    final int _cursorIndexOfThemePackageDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_description");
                    final int _cursorIndexOfThemePackageTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_title");
                    final int _cursorIndexOfThemeImage = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_image");
                    final int _cursorIndexOfMaterialBeans = CursorUtil.getColumnIndexOrThrow(_cursor, "material_beans");
                    final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
                    final int _cursorIndexOfAdLock = CursorUtil.getColumnIndexOrThrow(_cursor, "ad_lock");
                    final int _cursorIndexOfThemePackageMainPic = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_main_pic");
                    final int _cursorIndexOfAddTime = CursorUtil.getColumnIndexOrThrow(_cursor, "add_time");
                    final int _cursorIndexOfThemePackageStyle = CursorUtil.getColumnIndexOrThrow(_cursor, "theme_package_style");
                    // Presized to the row count; zero rows give an empty list.
                    final List<MaterialPackageBean> _result = new ArrayList<MaterialPackageBean>(_cursor.getCount());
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
                        // The stored text is whatever bind() wrote with Gson. A null list was
                        // written as the text null and comes back here as null.
                        _item.setMaterialBeans(beanConverter.parseBeans(_tmpMaterialBeans));
                        final Integer _tmpCategoryId;
                        // isNull is checked first because getInt would return 0 for NULL, turning
                        // a missing category into 0.
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null;
                        } else {
                            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                        }
                        _item.setCategoryId(_tmpCategoryId);
                        final int _tmpAdLock;
                        // Primitive field: a NULL ad_lock would read as 0.
                        _tmpAdLock = _cursor.getInt(_cursorIndexOfAdLock);
                        _item.setAdLock(_tmpAdLock);
                        final String _tmpThemePackageMainPic;
                        _tmpThemePackageMainPic = _cursor.getString(_cursorIndexOfThemePackageMainPic);
                        _item.setThemePackageMainPic(_tmpThemePackageMainPic);
                        final Long _tmpAddTime;
                        // add_time may be NULL and is also the sort key. SQLite treats NULL as
                        // smaller than any value, so these rows come last in this descending
                        // order.
                        if (_cursor.isNull(_cursorIndexOfAddTime)) {
                            _tmpAddTime = null;
                        } else {
                            _tmpAddTime = _cursor.getLong(_cursorIndexOfAddTime);
                        }
                        _item.setAddTime(_tmpAddTime);
                        final int _tmpThemePackageStyle;
                        // Rows that existed before MIGRATION_1_2 read 6 here, the default that
                        // migration gave them.
                        _tmpThemePackageStyle = _cursor.getInt(_cursorIndexOfThemePackageStyle);
                        _item.setThemePackageStyle(_tmpThemePackageStyle);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Closed in finally so that a mapping failure, such as bad JSON, does not leak
                    // the cursor.
                    _cursor.close();
                }
            }

            // The statement goes back to Room's pool only when this callable is garbage-collected,
            // since the LiveData may run it many times.
            @Override
            public void finalize() {
                _statement.release();
            }
        });
    }

    public List<MaterialPackageBean> findByThemeId(String themeId) {
        // Matches on theme_id, so all packages that share one theme come back; no match gives an
        // empty list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from material_package_bean where theme_id = ?", 1);
        query.bindString(1, themeId);
        // Runs synchronously on the calling thread.
        return runQuery(query);
    }

    /**
     * With categoryIds [1, 2], adLocks [0], limit 20 and offset 40, the SQL has five placeholders.
     * Indices 1 and 2 take the categories, 3 the ad lock, 4 the limit and 5 the offset, in the
     * order the ? marks appear.
     */
    public List<MaterialPackageBean> findPage(List<Integer> categoryIds, List<Integer> adLocks, int offset, int limit) {
        StringBuilder builder = new StringBuilder("select * from material_package_bean where category_id in (");
        StringUtil.appendPlaceholders(builder, categoryIds.size());
        builder.append(") and ad_lock in (");
        StringUtil.appendPlaceholders(builder, adLocks.size());
        builder.append(") order by add_time desc limit ? offset ?");
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.toString(), categoryIds.size() + adLocks.size() + 2);
        int index = 1;
        // bindLong unboxes each Integer, so a null element here throws NullPointerException, while
        // findByCategoryIds binds NULL instead.
        for (Integer id : categoryIds) query.bindLong(index++, id);
        for (Integer lock : adLocks) query.bindLong(index++, lock);
        // limit is bound before offset because that is their order in the SQL text.
        query.bindLong(index++, limit);
        query.bindLong(index, offset);
        return runQuery(query);
    }

    public void delete(List<MaterialPackageBean> packageBeans) {
        database.assertNotSuspendingTransaction();
        database.beginTransaction();
        try {
            // Runs the theme_id DELETE once per bean, so every row sharing a bean's theme_id is
            // removed. The affected-row count it returns is discarded, and a failure rolls back
            // the whole batch as in insertAll.
            deletionAdapter.handleMultiple(packageBeans);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Shared runner for the synchronous lookups. The callable maps the rows and closes the cursor,
     * and checked exceptions come back wrapped in RuntimeException so these DAO methods need not
     * declare them.
     */
    private List<MaterialPackageBean> runQuery(RoomSQLiteQuery query) {
        database.assertNotSuspendingTransaction();
        try {
            // The statement is released only when this callable is finalized, not when the call
            // returns.
            return new PackageQueryCallable(this, query).call();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Both adapters compile their SQL from createQuery on the given database. The value mapping in
     * each bind() must follow the placeholder order of that SQL.
     */
    public MaterialPackageDaoImpl(RoomDatabase database) {
        this.database = database;
        insertionAdapter = new EntityInsertionAdapter<MaterialPackageBean>(database) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indices 1 to 11 used in bind(); the two must
                // change together.
                return "INSERT OR REPLACE INTO `material_package_bean` (`theme_package_id`,`theme_id`,`theme_package_description`,`theme_package_title`,`theme_image`,`material_beans`,`category_id`,`ad_lock`,`theme_package_main_pic`,`add_time`,`theme_package_style`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MaterialPackageBean value) {
                if (value.getThemePackageId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getThemePackageId());
                }
                if (value.getThemeId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getThemeId());
                }
                if (value.getThemePackageDescription() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getThemePackageDescription());
                }
                if (value.getThemePackageTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getThemePackageTitle());
                }
                if (value.getThemeImage() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getThemeImage());
                }

                // material beans are stored as a JSON array
                statement.bindString(6, new Gson().toJson(value.getMaterialBeans()));

                if (value.getCategoryId() == null) {
                    statement.bindNull(7);
                } else {
                    // Written as a long from its int value. A null category stays NULL, so the
                    // readers return it as null.
                    statement.bindLong(7, value.getCategoryId().intValue());
                }
                // ad_lock, and theme_package_style at index 11, are primitives and are always
                // bound.
                statement.bindLong(8, value.getAdLock());
                if (value.getThemePackageMainPic() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, value.getThemePackageMainPic());
                }
                if (value.getAddTime() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, value.getAddTime());
                }
                statement.bindLong(11, value.getThemePackageStyle());
            }
        };
        deletionAdapter = new EntityDeletionOrUpdateAdapter<MaterialPackageBean>(database) {
            @Override
            public String createQuery() {
                return "DELETE FROM `material_package_bean` WHERE `theme_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, MaterialPackageBean value) {
                // A null theme id binds NULL, and theme_id = NULL matches no row, so that bean
                // deletes nothing.
                if (value.getThemeId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, value.getThemeId());
                }
            }
        };
    }
}
