/*
 * Declares the suspend-style and Flow queries on the video face-swap recording table. Each
 * suspending method takes a Continuation and returns Object, which is how Kotlin suspend functions
 * look from Java. VideoRecordingDaoImpl implements them.
 */
package app.db.dao;

import androidx.room.Dao;

import com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/**
 * 视频换脸记录表
 */

@Dao
public interface VideoRecordingDao {

    Object insertRecording(VideoFaceSwapRecordingBean recording, Continuation<? super Unit> continuation);

    Object deleteAllRecordings(Continuation<? super Unit> continuation);

    /**
     * The first record whose job has not ended (job_state below 5).
     */
    Object queryFirstRecording(Continuation<? super VideoFaceSwapRecordingBean> continuation);

    Object getRecordById(int id, Continuation<? super VideoFaceSwapRecordingBean> continuation);

    /**
     * Unlike queryFirstRecording, this query has no job_state filter and emits again whenever the
     * table changes.
     */
    Flow<VideoFaceSwapRecordingBean> getFirstRecord();

    /**
     * Writes the job's progress (0 to 100); job_state itself moves through updateJobStateAndKey.
     */
    Object updateProgress(int progress, int id, Continuation<? super Unit> continuation);

    Object updateJobStateAndKey(int jobState, String downloadKey, int id, Continuation<? super Unit> continuation);

    /**
     * Also sets job_state to 5.
     */
    Object updateResultUri(String resultUri, int id, Continuation<? super Unit> continuation);
}
