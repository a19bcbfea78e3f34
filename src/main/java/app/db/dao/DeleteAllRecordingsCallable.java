/*
 * Deletes every recording row inside one transaction, run through CoroutinesRoom by
 * VideoRecordingDaoImpl.deleteAllRecordings.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteAllRecordingsCallable implements Callable {
  public final VideoRecordingDaoImpl dao;

  public DeleteAllRecordingsCallable(VideoRecordingDaoImpl dao) {
    this.dao = dao;
  }

  @Override
  public Object call() throws Exception {
    SupportSQLiteStatement _stmt = this.dao.deleteAllAdapter.acquire();
    this.dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      // Ending without setTransactionSuccessful, as when the delete throws, rolls the transaction
      // back; the shared statement is then released for the next caller.
      this.dao.__db.endTransaction();
      this.dao.deleteAllAdapter.release(_stmt);
    }
  }
}
