/*
 * Sets the download URL of the recording with a given id through the DAO's shared update
 * statement, inside one transaction, and releases the statement afterwards.
 */
package app.db.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateDownloadUrlCallable implements Callable {
  public final VideoRecordingDaoImpl dao;

  public final int id;

  public final String downloadUrl;

  public UpdateDownloadUrlCallable(VideoRecordingDaoImpl dao, String downloadUrl, int id) {
    this.dao = dao;
    this.downloadUrl = downloadUrl;
    this.id = id;
  }

  @Override
  public Object call() throws Exception {
    SupportSQLiteStatement _stmt = this.dao.updateDownloadUrlAdapter.acquire();
    String downloadUrl = this.downloadUrl;
    // Position 1 is download_url and position 2 is id, matching the placeholders; a null URL is
    // bound as SQL NULL because bindString rejects null.
    if (downloadUrl == null) _stmt.bindNull(1); 
    else _stmt.bindString(1, downloadUrl);
    int id = this.id;
    _stmt.bindLong(2, id);
    this.dao.__db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      this.dao.__db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
      this.dao.updateDownloadUrlAdapter.release(_stmt);
    }
  }
}
