/*
 * Wraps the video DAO so callers can store video records and check whether a named video's file is
 * on disk, with each DAO call run on the IO dispatcher. One shared instance is built lazily, and
 * the DAO is fetched from the database on first use.
 */
package com.sysalor.faceplus.repositorys.video

import com.sysalor.common.util.FileUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.video.VideoDataBean
import com.sysalor.faceplus.db.FaceJoyDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoDbRepository {


    companion object {
        private val instance = lazy { VideoDbRepository() }

        fun getInstance() = instance.value
    }

    val videoDao by lazy { FaceJoyDatabase.getInstance(App.obtainApp()).videoDataDao() }

    suspend fun insertVideoData(data: List<VideoDataBean>) {
        withContext(Dispatchers.IO) {
            videoDao.insertAll(data)
        }
    }

    suspend fun resourceExists(name: String): Boolean {
        return withContext(Dispatchers.IO) {
            val videoData = videoDao.getByName(name)
            // When no record matches the name, the null path is passed straight to FileUtil, so
            // the answer comes from the file check alone.
            FileUtil.isFileExist(videoData?.localPath)
        }
    }

}
