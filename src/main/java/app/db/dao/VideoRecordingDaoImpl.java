/*
 * Implements the recording DAO on Room by pairing each method with a callable that does the
 * database work. The constructor compiles one insertion adapter and five shared statements, and
 * the callables reach these, and the database, through the public fields. Writes go through
 * CoroutinesRoom.execute with inTransaction true and reads with false, while getFirstRecord
 * returns a Flow that re-queries when the table changes. Query methods acquire their
 * RoomSQLiteQuery here and hand ownership of it to the callable, which releases it.
 */
package app.db.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

public final class VideoRecordingDaoImpl implements VideoRecordingDao {
  /**
   * Shared by every callable in this package for transactions and cursors.
   */
  public final RoomDatabase __db;

  public final EntityInsertionAdapter<VideoFaceSwapRecordingBean> __insertionAdapterOfVideoFaceSwapRecordingBean;

  public final SharedSQLiteStatement updateJobStateAdapter;

  public final SharedSQLiteStatement updateDownloadUrlAdapter;

  public final SharedSQLiteStatement updateResultUriAdapter;

  public final SharedSQLiteStatement updateProgressAdapter;

  public final SharedSQLiteStatement deleteAllAdapter;

  public VideoRecordingDaoImpl(RoomDatabase database) {
    this.__db = database;
    this.__insertionAdapterOfVideoFaceSwapRecordingBean = new EntityInsertionAdapter<VideoFaceSwapRecordingBean>(database) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a bean whose id is still 0 is not stored as
        // id 0 and the table's key rule supplies one; INSERT OR REPLACE overwrites any row with
        // the same id.
        return "INSERT OR REPLACE INTO `VideoFaceSwapRecordingBean` (`id`,`download_key`,`job_start_time`,`job_state`,`theme_id`,`material_pic`,`head_path`,`download_url`,`result_uri`,`progress`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }
      @Override
      public void bind(SupportSQLiteStatement statement, VideoFaceSwapRecordingBean entity) {
        // The ten bindings follow the column list in order; nullable strings go in as NULL because
        // bindString rejects null.
        statement.bindLong(1, entity.getId());
        if (entity.getDownload_key() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getDownload_key());
        }
        statement.bindLong(3, entity.getJobStartTime());
        statement.bindLong(4, entity.getJobState());
        if (entity.getThemeId() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getThemeId());
        }
        if (entity.getMaterialPic() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getMaterialPic());
        }
        if (entity.getHeadPath() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getHeadPath());
        }
        if (entity.getDownloadUrl() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getDownloadUrl());
        }
        if (entity.getResultUri() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getResultUri());
        }
        statement.bindLong(10, entity.getProgress());
      }
    };
    this.updateJobStateAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Placeholders: 1 job_state, 2 download_key, 3 id, matching the binds in
        // UpdateJobStateAndKeyCallable.
        return "UPDATE videofaceswaprecordingbean SET job_state = ? , download_key = ? WHERE id = ?";
      }
    };
    this.updateDownloadUrlAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE videofaceswaprecordingbean SET download_url = ? where id = ?";
      }
    };
    this.updateResultUriAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Setting job_state to 5 here is what takes a finished row out of queryFirstRecording.
        return "UPDATE videofaceswaprecordingbean SET result_uri = ?, job_state = 5 where id =?";
      }
    };
    this.updateProgressAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "UPDATE videofaceswaprecordingbean SET progress =? where id =?";
      }
    };
    new AtomicBoolean(false);
    this.deleteAllAdapter = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        return "DELETE FROM videofaceswaprecordingbean";
      }
    };
  }

  @Override
  public Object insertRecording(VideoFaceSwapRecordingBean recording, Continuation<? super Unit> continuation) {
    // true runs the insert on Room's transaction executor; the Continuation resumes with Unit when
    // the insert is done.
    return CoroutinesRoom.execute(__db, true, new InsertRecordingCallable(this, recording), continuation);
  }

  @Override
  public Object deleteAllRecordings(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new DeleteAllRecordingsCallable(this), continuation);
  }

  @Override
  public Object queryFirstRecording(Continuation<? super VideoFaceSwapRecordingBean> continuation) {
    // LIMIT 1 with no ORDER BY leaves it to SQLite which unfinished row comes first; e.g. rows
    // with states 1 and 5 yield only the state 1 row.
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM videofaceswaprecordingbean WHERE job_state < 5 LIMIT 1", 0);
    return CoroutinesRoom.execute(__db, false, new QueryFirstRecordingCallable(this, statement), continuation);
  }

  @Override
  public Object getRecordById(int id, Continuation<? super VideoFaceSwapRecordingBean> continuation) {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM videofaceswaprecordingbean WHERE id = ?", 1);
    // The id is bound to position 1 before the callable runs, so the callable only executes the
    // bound query.
    statement.bindLong(1, id);
    return CoroutinesRoom.execute(__db, false, new QueryRecordingCallable(this, statement), continuation);
  }

  @Override
  public Flow<VideoFaceSwapRecordingBean> getFirstRecord() {
    RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM videofaceswaprecordingbean LIMIT 1", 0);
    // The table name array tells Room which invalidations re-run the callable; any insert, update
    // or delete on that table emits a new first row or null.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"videofaceswaprecordingbean"}, new QueryFirstRecordingWithFinalizeCallable(this, statement));
  }

  @Override
  public Object updateProgress(int progress, int id, Continuation<? super Unit> continuation) {
    // Progress and id pass straight through; an unknown id updates nothing and the call still
    // resumes with Unit.
    return CoroutinesRoom.execute(__db, true, new UpdateProgressCallable(this, progress, id), continuation);
  }

  @Override
  public Object updateJobStateAndKey(int jobState, String downloadKey, int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new UpdateJobStateAndKeyCallable(this, jobState, downloadKey, id), continuation);
  }

  @Override
  public Object updateResultUri(String resultUri, int id, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new UpdateResultUriCallable(this, resultUri, id), continuation);
  }
}
