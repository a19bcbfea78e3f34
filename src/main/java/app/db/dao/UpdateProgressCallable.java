/*
 * Stores a progress value for one recording via the DAO's shared update statement inside a
 * transaction; VideoRecordingDaoImpl.updateProgress runs it.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateProgressCallable implements Callable {
  public final VideoRecordingDaoImpl dao;

  public final int id;

  public final int progress;

  public UpdateProgressCallable(VideoRecordingDaoImpl dao, int progress, int id) {
    this.dao = dao;
    this.progress = progress;
    this.id = id;
  }

  @Override
  public Object call() throws Exception {
    SupportSQLiteStatement _stmt = this.dao.updateProgressAdapter.acquire();
    int progress = this.progress;
    // Position 1 is progress and 2 is id: progress 40 with id 7 sets row 7's progress to 40, and a
    // missing id changes nothing.
    _stmt.bindLong(1, progress);
    int id = this.id;
    _stmt.bindLong(2, id);
    this.dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
      this.dao.updateProgressAdapter.release(_stmt);
    }
  }
}
