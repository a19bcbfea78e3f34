/*
 * Keeps video face-swap job records in the app database, reached through one lazily created shared
 * instance. The DAO is looked up once from the application context when that instance is built.
 * addRecord wipes every stored record before inserting a new job in state 0. Later calls update
 * that job's progress, state and download key by id, and getUnfinishedRecords reads back the first
 * stored row.
 */
package com.sysalor.faceplus.db.repository

import com.sysalor.faceplus.App
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class VideoFaceSwapRecordRepository {
    companion object{
        @get:JvmName("instance")
        private val instance:VideoFaceSwapRecordRepository by lazy {
            VideoFaceSwapRecordRepository()
        }
        fun getInstance(): VideoFaceSwapRecordRepository = instance
    }

    /**
     * Built with App.getCxt() on first access of the instance, so the application context must
     * already be set by then.
     */
    val recordDao = FaceJoyDatabase.getInstance(App.getCxt()).videoFaceSwapRecordingDao()

    suspend fun deleteAllRecords() = recordDao.deleteAllRecordings()

    suspend fun addRecord(themeId:String,materialPic:String,headPath: String): Boolean{
        try {
            // Existing records are removed first, so the new job is not stored beside older ones.
            recordDao.deleteAllRecordings()
            delay(200)
            val videoFaceSwapRecordingBean = VideoFaceSwapRecordingBean().apply {
                jobStartTime = System.currentTimeMillis()
                this.themeId = themeId
                this.materialPic = materialPic
                this.headPath = headPath
                jobState = 0
            }
            recordDao.insertRecording(videoFaceSwapRecordingBean)
            return true
        }catch (e: CancellationException){
            throw e
        }catch (t: Throwable){
            t.printStackTrace()
            return false
        }
    }

    suspend fun getUnfinishedRecords(): VideoFaceSwapRecordingBean?{
         return recordDao.queryFirstRecording()
    }

    /**
     * The DAO takes the progress before the id, the reverse of this signature.
     */
    suspend fun updateProgress(id:Int,progress:Int){
        recordDao.updateProgress(progress,id)
    }

    /**
     * Unlike the other methods, this one switches to the IO dispatcher itself; a null downloadKey
     * is passed through to the DAO unchanged.
     */
    suspend fun updateRecordState(recordId:Int,jobState:Int,downloadKey:String?)=withContext(Dispatchers.IO){
        recordDao.updateJobStateAndKey(jobState,downloadKey,recordId)
    }

}
