/*
 * Stores and reads VideoDataBean rows (version code, video name, local path) with blocking calls.
 * The constructor builds an insertion adapter and a shared delete statement once. insertAll and
 * deleteByName reuse these inside transactions, while getAll and getByName acquire a pooled query
 * on each call and release it along with the cursor. Every method calls assertNotMainThread before
 * touching the database, so callers must be on a background thread.
 */
package app.db.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.faceplus.bean.video.VideoDataBean;

import java.util.ArrayList;
import java.util.List;

public final class VideoDataDaoImpl implements VideoDataDao {
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoDataBean> __insertionAdapterOfVideoDataBean;

  public final SharedSQLiteStatement __preparedStmtOfDeleteByName;

  public VideoDataDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a row that conflicts on a key or unique constraint is replaced
    // instead of failing the insert.
    this.__insertionAdapterOfVideoDataBean = new EntityInsertionAdapter<VideoDataBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VideoDataBean` (`version_code`,`video_name`,`local_path`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VideoDataBean value) {
        // Indexes follow the column list: 1 version_code, 2 video_name, 3 local_path; null strings
        // are bound as NULL because bindString rejects null.
        stmt.bindLong(1, value.getVersionCode());
        if (value.getVideoName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVideoName());
        }
        if (value.getLocalPath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLocalPath());
        }
      }
    };
    // Acquired and released on each deleteByName call; SharedSQLiteStatement hands back the same
    // compiled statement whenever it is free.
    this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from videodatabean where video_name =?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final List<VideoDataBean> repos) {
    __db.assertNotMainThread();
    __db.beginTransaction();
    try {
      // All items go in under one transaction, so if any insert throws none of the list is kept;
      // an empty list commits nothing.
      __insertionAdapterOfVideoDataBean.insert(repos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByName(final String name) {
    __db.assertNotMainThread();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
    int _argIndex = 1;
    _stmt.bindString(_argIndex, name);
    __db.beginTransaction();
    try {
      // If no row has the name, nothing is deleted, and zero deletions is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByName.release(_stmt);
    }
  }

  @Override
  public List<VideoDataBean> getAll() {
    final String _sql = "select * from videodatabean";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      // Sized from the row count up front; an empty table returns an empty list, never null.
      final List<VideoDataBean> _result = new ArrayList<VideoDataBean>(_cursor.getCount());
      // moveToNext starts from before the first row, so the loop visits every row exactly once.
      while(_cursor.moveToNext()) {
        final VideoDataBean _item;
        _item = new VideoDataBean();
        final int _tmpVersionCode;
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        _item.setVersionCode(_tmpVersionCode);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _item.setVideoName(_tmpVideoName);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _item.setLocalPath(_tmpLocalPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally so that a failed column lookup leaks neither the cursor nor
      // the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public VideoDataBean getByName(final String name) {
    final String _sql = "select * from videodatabean where video_name =? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, name);
    __db.assertNotMainThread();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfVersionCode = CursorUtil.getColumnIndexOrThrow(_cursor, "version_code");
      final int _cursorIndexOfVideoName = CursorUtil.getColumnIndexOrThrow(_cursor, "video_name");
      final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "local_path");
      final VideoDataBean _result;
      // Only the first match is read; with no match the method returns null, e.g. getByName for a
      // video that has been deleted.
      if(_cursor.moveToFirst()) {
        _result = new VideoDataBean();
        final int _tmpVersionCode;
        _tmpVersionCode = _cursor.getInt(_cursorIndexOfVersionCode);
        _result.setVersionCode(_tmpVersionCode);
        final String _tmpVideoName;
        _tmpVideoName = _cursor.getString(_cursorIndexOfVideoName);
        _result.setVideoName(_tmpVideoName);
        final String _tmpLocalPath;
        _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
        _result.setLocalPath(_tmpLocalPath);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
