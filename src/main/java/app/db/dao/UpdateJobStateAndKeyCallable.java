/*
 * Writes a recording's job state and download key together in one statement and transaction, for
 * VideoRecordingDaoImpl.updateJobStateAndKey, so both columns change or neither does.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateJobStateAndKeyCallable implements Callable {
  public final VideoRecordingDaoImpl dao;

  public final String downloadKey;

  public final int id;

  public final int jobState;

  public UpdateJobStateAndKeyCallable(VideoRecordingDaoImpl dao, int jobState, String downloadKey, int id) {
    this.dao = dao;
    this.jobState = jobState;
    this.downloadKey = downloadKey;
    this.id = id;
  }

  @Override
  public Object call() throws Exception {
    SupportSQLiteStatement _stmt = this.dao.updateJobStateAdapter.acquire();
    int jobState = this.jobState;
    // Bind order follows the SQL: 1 job_state, 2 download_key, 3 id; e.g. (2, null, 7) sets state
    // 2 and clears the key on row 7.
    _stmt.bindLong(1, jobState);
    String downloadKey = this.downloadKey;
    if (downloadKey == null) _stmt.bindNull(2); 
    else _stmt.bindString(2, downloadKey);
    int id = this.id;
    _stmt.bindLong(3, id);
    this.dao.__db.beginTransaction();
    try {
      // An unknown id changes zero rows and raises no error.
      _stmt.executeUpdateDelete();
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
      this.dao.updateJobStateAdapter.release(_stmt);
    }
  }
}
