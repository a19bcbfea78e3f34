/*
 * Runs as a WorkManager coroutine job that takes the unfinished video face-swap record from
 * VideoFaceSwapRecordRepository and uploads its head image through FaceSwapServiceWrap. Each step
 * writes a state code to the record: 1 while running, 2 then 3 after an upload, and 6 on any
 * failure. A successful upload stores the returned string and outputs the record id.
 */
package com.sysalor.faceplus.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.DateUtil
import com.sysalor.component.service.faceswap.FaceSwapServiceWrap
import com.sysalor.faceplus.db.repository.VideoFaceSwapRecordRepository
import com.sysalor.faceplus.repositorys.home.HomeMaterialPreviewRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * 视频换脸上传任务：上传用户头像，成功后将任务状态改为处理中，并输出记录id(recordId)
 */

class VideoFaceSwapUploadWork(
    appContext: Context,
    params: WorkerParameters
) :CoroutineWorker(appContext,params){

    private val logTag = "视频换脸"

    override suspend fun doWork(): Result {
        val videoFaceSwapRecordRepository = VideoFaceSwapRecordRepository.getInstance()
        val record = videoFaceSwapRecordRepository.getUnfinishedRecords()
        // With no record, the job fails without writing any state.
        if (null == record) {
            return Result.failure()
        }
        //查询记录
        Timber.tag(logTag).d("任务开始时间:" + DateUtil.formatDate(record.jobStartTime, "yyyy-MM-dd HH:mm:ss"))
        //如果开始时间在48小时以外，修改为失败状态
        if (System.currentTimeMillis() - record.jobStartTime < DateUtil.dayTimeMills(2)) {
            //任务状态>=3表示已经完成上传（处理中及以后），不应再执行上传逻辑
            if (record.jobState >= 3) {
                Timber.tag(logTag).d("换脸任务已经执行到处理中及以后，不进行上传")
                // This early success carries no output data, so no recordId is emitted in this
                // case.
                return Result.success()
            }
            // The running state is written before decoding or any material lookup, so a later
            // failure changes it to 6.
            updateRecordStatus(videoFaceSwapRecordRepository, record.id, 1)//任务执行中
        } else {
            // Records whose age reaches dayTimeMills(2) or more are marked failed and never
            // uploaded.
            updateRecordStatus(videoFaceSwapRecordRepository, record.id, 6)//任务执行失败
            return Result.failure()
        }
        //解析用户头像路径
        val bitmap = withContext(Dispatchers.IO){
            // The decoded bitmap is passed straight to uploadFace with no null check here.
            BitmapUtil.decodeBitmap(applicationContext, record.headPath)
        }
        //执行上传前：检查素材是否存在
        val materialPreviewRepository = HomeMaterialPreviewRepository.getInstance()
        val materialBean = materialPreviewRepository.getLocalData(record.themeId,record.materialPic)
        if (null == materialBean) {
            updateRecordStatus(videoFaceSwapRecordRepository, record.id, 6)//任务执行失败
            return Result.failure()
        }
        val faceSwapPlatform = HomeMaterialPreviewRepository.getInstance().getFaceSwapPlatformInfo(materialBean)
        // A null or empty platform list is treated like a missing material.
        if (faceSwapPlatform.isNullOrEmpty()) {
            updateRecordStatus(videoFaceSwapRecordRepository, record.id, 6)//任务执行失败
            return Result.failure()
        }
        //使用第一项
        val joyshowId = faceSwapPlatform[0].joyshow_id
        // Only the first platform entry supplies the three upload ids, and any later entries are
        // ignored.
        val materialID = faceSwapPlatform[0].material_id
        val platformId = faceSwapPlatform[0].platform_id
        val uploadFace = FaceSwapServiceWrap.uploadFace(applicationContext, bitmap,joyshowId,materialID,platformId)
        // An empty string from uploadFace counts as a failed upload.
        if (uploadFace.isNotEmpty()) {
            // State 2 is written with an empty upload string, then state 3 immediately replaces it
            // and stores the upload result.
            updateRecordStatus(videoFaceSwapRecordRepository, record.id, 2)//上传成功
            Timber.tag(logTag).d("已上传，任务状态改为处理中...")
            //上传成功后修改数据库任务为处理中(3)
            updateRecordStatus(videoFaceSwapRecordRepository, record.id, 3, uploadFace)//任务处理中
        } else {
            updateRecordStatus(videoFaceSwapRecordRepository, record.id, 6)//任务执行失败
            return Result.failure()
        }
        val dataMap: HashMap<String, Any> = HashMap()
        dataMap["recordId"] = record.id
        // The output holds one entry, the Int record id under the key "recordId".
        val outputData = Data.Builder().putAll(dataMap).build()
        return Result.success(outputData)
    }

    /**
     * uploadFace defaults to an empty string, so calls that only change the state still pass a
     * value to updateRecordState.
     */
    private suspend fun updateRecordStatus(videoFaceSwapRecordRepository: VideoFaceSwapRecordRepository,id:Int, state: Int, uploadFace: String = "") {
        videoFaceSwapRecordRepository.updateRecordState(id, state, uploadFace)
    }

}
