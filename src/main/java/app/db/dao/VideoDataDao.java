package app.db.dao;

import com.sysalor.faceplus.bean.video.VideoDataBean;

import java.util.List;

/**
 * Blocking access keyed by video_name, which is the table's primary key.
 */
public interface VideoDataDao {

    void insertAll(List<VideoDataBean> dataBeans);

    List<VideoDataBean> getAll();

    VideoDataBean getByName(String videoName);

    void deleteByName(String videoName);
}
