package app.db.dao;

import androidx.room.Dao;

/**
 * 视频换脸记录表
 */

@Dao
public interface VideoRecordingDao {
}
