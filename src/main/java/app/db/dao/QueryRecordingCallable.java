/*
 * Turns the one-row result of a bound id lookup into a bean, for
 * VideoRecordingDaoImpl.getRecordById. That method acquires the query, binds the id at position 1
 * and runs this callable through CoroutinesRoom outside a transaction. The cursor and the
 * statement are both freed after a single run, so an instance is single-use.
 */
package app.db.dao;

import android.database.Cursor;
import androidx.room.util.CursorUtil;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean;

import java.util.concurrent.Callable;

public class QueryRecordingCallable implements Callable {
  public final VideoRecordingDaoImpl dao;

  /**
   * Already carries the bound id; this class only runs it and then frees it.
   */
  public final RoomSQLiteQuery statement;

  public QueryRecordingCallable(VideoRecordingDaoImpl dao, RoomSQLiteQuery statement) {
    this.dao = dao;
    this.statement = statement;
  }

  @Override
  public Object call() throws Exception {
    RoomDatabase roomDatabase = this.dao.__db;
    RoomSQLiteQuery roomSQLiteQuery = this.statement;
    VideoFaceSwapRecordingBean videoFaceSwapRecordingBean = null;
    // Opened on the DAO's database; false means the cursor is not copied into memory first, and
    // null passes no cancellation signal.
    Cursor rawQuery = DBUtil.query(roomDatabase, roomSQLiteQuery, false, null);
    try {
      // Column positions are looked up by name rather than assumed, so any column order in the
      // table maps correctly; a missing name throws IllegalArgumentException.
      int columnIndexOfId = CursorUtil.getColumnIndexOrThrow(rawQuery, "id");
      int columnIndexOfDownloadKey = CursorUtil.getColumnIndexOrThrow(rawQuery, "download_key");
      int columnIndexOfJobStartTime = CursorUtil.getColumnIndexOrThrow(rawQuery, "job_start_time");
      int columnIndexOfJobState = CursorUtil.getColumnIndexOrThrow(rawQuery, "job_state");
      int columnIndexOfThemeId = CursorUtil.getColumnIndexOrThrow(rawQuery, "theme_id");
      int columnIndexOfMaterialPic = CursorUtil.getColumnIndexOrThrow(rawQuery, "material_pic");
      int columnIndexOfHeadPath = CursorUtil.getColumnIndexOrThrow(rawQuery, "head_path");
      int columnIndexOfDownloadUrl = CursorUtil.getColumnIndexOrThrow(rawQuery, "download_url");
      int columnIndexOfResultUri = CursorUtil.getColumnIndexOrThrow(rawQuery, "result_uri");
      int columnIndexOfProgress = CursorUtil.getColumnIndexOrThrow(rawQuery, "progress");
      // An id with no row, e.g. 42 after deleteAllRecordings, leaves the result null rather than
      // throwing.
      if (rawQuery.moveToFirst()) {
        VideoFaceSwapRecordingBean videoFaceSwapRecordingBean2 = new VideoFaceSwapRecordingBean();
        videoFaceSwapRecordingBean2.setId(rawQuery.getInt(columnIndexOfId));
        videoFaceSwapRecordingBean2.setDownload_key(rawQuery.getString(columnIndexOfDownloadKey));
        videoFaceSwapRecordingBean2.setJobStartTime(rawQuery.getLong(columnIndexOfJobStartTime));
        videoFaceSwapRecordingBean2.setJobState(rawQuery.getInt(columnIndexOfJobState));
        videoFaceSwapRecordingBean2.setThemeId(rawQuery.getString(columnIndexOfThemeId));
        videoFaceSwapRecordingBean2.setMaterialPic(rawQuery.getString(columnIndexOfMaterialPic));
        videoFaceSwapRecordingBean2.setHeadPath(rawQuery.getString(columnIndexOfHeadPath));
        videoFaceSwapRecordingBean2.setDownloadUrl(rawQuery.getString(columnIndexOfDownloadUrl));
        videoFaceSwapRecordingBean2.setResultUri(rawQuery.getString(columnIndexOfResultUri));
        videoFaceSwapRecordingBean2.setProgress(rawQuery.getInt(columnIndexOfProgress));
        videoFaceSwapRecordingBean = videoFaceSwapRecordingBean2;
      }
      return videoFaceSwapRecordingBean;
    } finally {
      // Both steps run even when a column lookup throws, so neither the cursor nor the pooled
      // query leaks.
      rawQuery.close();
      this.statement.release();
    }
  }
}
