/*
 * Finishes one pending video face-swap record as background work. It loads the unfinished record,
 * expires it if it is too old, and for a record in job state 3 it polls the face-swap service for
 * the result while a separate coroutine slowly raises the stored progress. The polling flow emits
 * once, either a content path or an empty string. An empty value sets the record to state 6, and a
 * non-empty one is saved as the download URL through Room. The progress coroutine is kept in job
 * so that the poll can cancel it once an answer arrives.
 */
package com.sysalor.faceplus.work

import android.content.Context
import androidx.room.CoroutinesRoom
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.db.dao.UpdateDownloadUrlCallable
import app.db.dao.VideoRecordingDaoImpl
import com.sysalor.common.util.DateUtil
import com.sysalor.component.service.faceswap.FaceSwapServiceWrap
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.repository.VideoFaceSwapRecordRepository
import com.sysalor.faceplus.repositorys.home.HomeMaterialPreviewRepository
import com.sysalor.faceswap.api.ErrorCode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class VideoFaceSwapDownloadWork(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    private val tag = "视频换脸"
    /**
     * Starts as a plain Job, so calling cancel() before anything is launched does nothing. State 3
     * replaces it with the launched progress coroutine.
     */
    private var job: Job = Job()

    override suspend fun doWork(): Result {
        val repository = VideoFaceSwapRecordRepository.getInstance()
        /**
         * 获取未完成任务
         */
        val data = repository.getUnfinishedRecords()
        // With no unfinished record there is nothing to track, so the work reports success at
        // once.
        if (data == null) {
            return Result.success()
        } else {
            // A record whose jobStartTime is at least DateUtil.dayTimeMills(2) milliseconds old is
            // set to state 6 with an empty URL, and the work reports failure.
            if (System.currentTimeMillis() - data.jobStartTime >= DateUtil.dayTimeMills(2)) {
                repository.updateRecordState(data.id, 6, "")
                return Result.failure()
            } else {
                // Only state 3 is handled. Any other state falls through to success and the record
                // is left unchanged.
                when (data.jobState) {
                    3 -> {
                        Timber.tag(tag).d("任务状态为处理中。。。 开始获取处理状态")
                        /**
                         * 模拟 进度任务
                         */
                        job = GlobalScope.launch {
                            val repository = VideoFaceSwapRecordRepository.getInstance()
                            withContext(Dispatchers.IO) {

                                // Counts from the stored progress to 98 and writes i + 1, so this
                                // loop stops at 99. Starting from 0, reaching 90 takes 90 × 750 ms
                                // = 67.5 s, and the nine 20-second steps add 180 s. If progress is
                                // already above 98, the range is empty and nothing is written.
                                for (i in data.progress..98) {
                                    if (i < 90) {
                                        Thread.sleep(750)
                                    } else if (i in 90..98) {
                                        Thread.sleep(20000)
                                    }
                                    Timber.tag(tag).d("处理进度:" + (i + 1))
                                    repository.updateProgress(data.id, i + 1)
                                }
                            }
                        }
                        /**
                         * 获取 视频下载地址 每10 秒获取一次
                         */
                        val flow = flow<String?> {
                            var isFinish = false
                            while (!isFinish) {
                                /**
                                 * 模板素材 对应信息
                                 */
                                val mRepository = HomeMaterialPreviewRepository.getInstance()
                                // May be null when no local material matches themeId and
                                // materialPic.
                                val prevDetail =
                                    mRepository.getLocalData(data.themeId, data.materialPic)

                                //降级 platform_id
                                val platformId =
                                    prevDetail?.let { mRepository.getFaceSwapPlatformInfo(it) }?.getOrNull(0)?.platform_id

                                // Uses the first platform_id from the material's platform info. A
                                // null material, or an empty or null list, falls back to the fixed
                                // literal.
                                val result =
                                    FaceSwapServiceWrap.getResultByKey(
                                        data.download_key,
                                        platformId ?: "joyshow",
                                    )

                                if (result.errorCode == ErrorCode.SUCCESS) {
                                    Timber.tag(tag).d("视频下载地址获取成功：" + result.contentPath)
                                    //取消掉任务
                                    job.cancel()
                                    val repository = VideoFaceSwapRecordRepository.getInstance()
                                    withContext(Dispatchers.IO) {
                                        // Re-reads the record and moves its progress up to 90 in
                                        // 10 ms steps. For example, from 40 that is 50 writes,
                                        // about 0.5 s. At 90 or above the range is empty.
                                        val dataInfo = repository.getUnfinishedRecords()
                                        if (dataInfo == null) {
                                            // Leaves only the withContext block, so the content
                                            // path is still emitted.
                                            return@withContext
                                        } else {
                                            for (i in dataInfo.progress..89) {
                                                Thread.sleep(10)
                                                Timber.tag(tag).d("处理进度:" + (i + 1))
                                                repository.updateProgress(dataInfo.id, i + 1)
                                            }
                                        }

                                    }
                                    // flow.first() stops collecting after this first emission, so
                                    // the loop does not run again.
                                    emit(result.contentPath)
                                    isFinish = true
                                } else if (result.errorCode == ErrorCode.OTHER_ERROR) {
                                    // Emits an empty string, which first() takes, so the record
                                    // ends in state 6.
                                    Timber.tag(tag).d("视频下载地址获取失败 410")
                                    job.cancel()
                                    emit("")
                                } else {
                                    // Any other error code keeps polling.
                                    Timber.tag(tag).d("合成视频获取中: code:" + result.errorCode)
                                }
                                // Waits 10 s between service queries.
                                delay(10 * 1000)
                            }
                        }
                        // Suspends until the flow emits. There is no time limit here, so polling
                        // goes on for as long as the service returns other codes.
                        val saveResult = flow.first()
                        /**
                         * 保存下载地址
                         */
                        if (saveResult.isNullOrEmpty()) {
                            // Covers both null and empty results.
                            repository.updateRecordState(data.id, 6, "")
                        } else {
                            // The cast to VideoRecordingDaoImpl gives access to __db.
                            // CoroutinesRoom.execute with true runs UpdateDownloadUrlCallable
                            // inside a transaction.
                            val dao = FaceJoyDatabase.getInstance(applicationContext).videoFaceSwapRecordingDao() as VideoRecordingDaoImpl
                            CoroutinesRoom.execute(dao.__db, true, UpdateDownloadUrlCallable(dao, saveResult, data.id))
                        }
                    }
                }
            }
            // Every path that gets past the age check ends here with success, including the
            // state-6 outcome.
            return Result.success()
        }
    }
}
