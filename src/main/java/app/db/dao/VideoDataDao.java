/*
 * Declares the VideoDataBean queries, and Room generates their implementation; every method blocks
 * the calling thread.
 */
package app.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.sysalor.faceplus.bean.video.VideoDataBean;

import java.util.List;

@Dao
public interface VideoDataDao {

    /**
     * An entry whose video_name, the table's primary key, already exists replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<VideoDataBean> dataBeans);

    @Query("select * from videodatabean")
    List<VideoDataBean> getAll();

    /**
     * Returns the row with that name, or null when there is none.
     */
    @Query("select * from videodatabean where video_name =? ")
    VideoDataBean getByName(String videoName);

    @Query("delete from videodatabean where video_name =?")
    void deleteByName(String videoName);
}
