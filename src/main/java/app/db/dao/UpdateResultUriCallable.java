/*
 * Records a recording's result URI and, through the SQL itself, sets its job_state to 5, which
 * takes the row out of queryFirstRecording's job_state below 5 filter.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateResultUriCallable implements Callable {
  public final VideoRecordingDaoImpl dao;

  public final int id;

  public final String resultUri;

  public UpdateResultUriCallable(VideoRecordingDaoImpl dao, String resultUri, int id) {
    this.dao = dao;
    this.resultUri = resultUri;
    this.id = id;
  }

  @Override
  public Object call() throws Exception {
    SupportSQLiteStatement _stmt = this.dao.updateResultUriAdapter.acquire();
    String resultUri = this.resultUri;
    // There are only two placeholders, 1 result_uri and 2 id; a null URI still marks the job state
    // as 5.
    if (resultUri == null) _stmt.bindNull(1); 
    else _stmt.bindString(1, resultUri);
    int id = this.id;
    _stmt.bindLong(2, id);
    this.dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
      this.dao.updateResultUriAdapter.release(_stmt);
    }
  }
}
