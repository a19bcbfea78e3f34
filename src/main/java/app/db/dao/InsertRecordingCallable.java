/*
 * Writes one recording through the DAO's insertion adapter inside a transaction, so a failed
 * insert rolls back; VideoRecordingDaoImpl.insertRecording runs it via CoroutinesRoom.
 */
package app.db.dao;

import com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class InsertRecordingCallable implements Callable {
  public final VideoRecordingDaoImpl dao;

  public final VideoFaceSwapRecordingBean recording;

  public InsertRecordingCallable(VideoRecordingDaoImpl dao, VideoFaceSwapRecordingBean videoFaceSwapRecordingBean) {
    this.dao = dao;
    this.recording = videoFaceSwapRecordingBean;
  }

  @Override
  public Object call() throws Exception {
    this.dao.__db.beginTransaction();
    try {
      this.dao.__insertionAdapterOfVideoFaceSwapRecordingBean.insert(this.recording);
      this.dao.__db.setTransactionSuccessful();
      // Unit is the value the suspending insertRecording resumes with; the new row id is not
      // handed back.
      return Unit.INSTANCE;
    } finally {
      this.dao.__db.endTransaction();
    }
  }
}
