/*
 * Downloads the finished face-swap video for an unsaved record, copies it into public external
 * storage, then notifies the user and marks the record done. doWork drives this sequence while a
 * separate coroutine slowly raises the record's stored progress so observers see movement. Every
 * exit after that coroutine starts cancels it. The empty-link, missing-file and failed-save paths
 * set the record state to 6 and return success, while a missing record returns failure. On success
 * it posts a notification, sets progress to 100, stores the saved URI, updates the free-plan use
 * count and outputs the record id.
 */
package com.sysalor.faceplus.work

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build

import androidx.core.app.NotificationCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.VideoUtil
import com.sysalor.component.service.faceswap.FaceSwapServiceWrap
import com.sysalor.faceplus.App
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.db.bean.VideoFaceSwapRecordingBean
import com.sysalor.faceplus.db.repository.VideoFaceSwapRecordRepository
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.home.HomeMaterialPreviewRepository
import com.video.reface.app.faceplay.deepface.photo.R

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

class VideoFaceSwapSaveWork(
    appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    private val logTag = "视频换脸"

    /**
     * Starts as an unused placeholder Job and is replaced by the launched progress coroutine, so
     * the cancel calls always reach the live one.
     */
    private var saveJob: Job = Job()
    override suspend fun doWork(): Result {
        // When no unfinished record exists, the worker ends with failure, and no state is written.
        val repository = VideoFaceSwapRecordRepository.getInstance()
        //查询未保存的生成结果
        val bean = repository.getUnfinishedRecords()
            ?: return Result.failure()

        val downloadUrl = bean.downloadUrl

        /**
         * 1.假启动一个协程，用来模拟进度的更新
         * 2.完成任务后，需要杀掉进度更新协程
         */
        saveJob = GlobalScope.launch {
            // This is launched before the link is checked, so even the empty-link branch below has
            // to cancel it.
            updateProcessingProgress(bean)
        }

        Timber.tag(logTag).d("开始下载结果视频")
        Timber.tag(logTag).d("下载链接:${downloadUrl}")

        if (downloadUrl.isNullOrEmpty()) {
            Timber.tag(logTag).d("下载链接为空，直接失败")
            saveJob.cancel()
            repository.updateRecordState(bean.id, 6, "")
            // Failures are recorded in the row as state 6 and reported as success, so WorkManager
            // does not retry this work.
            return Result.success()
        }

        // State 4 is written only once a non-empty link exists, just before the download starts.
        repository.updateRecordState(bean.id, 4, "")

        //下载
        val downloadFilePath = FaceSwapServiceWrap.downloadFile(
            downloadUrl,
            true,
            HomeMaterialPreviewRepository.getInstance()
                .getLocalData(bean.themeId, bean.materialPic)
                ?.let {
                    // The first platform of the local material picks the download platform;
                    // "joyshow" is used when the material, its info or the platform id is null,
                    // or when the info list is empty.
                    HomeMaterialPreviewRepository.getInstance()
                        .getFaceSwapPlatformInfo(it)
                }
                ?.firstOrNull()
                ?.platform_id ?: "joyshow")

        //保存到本地
        Timber.tag(logTag).d("下载成功，开始保存到本地")
        // This is assigned only in the branch that saves the file; the other branch returns, so
        // the value is set at the notification and database steps.
        val saveUri: Uri?
        if (FileUtil.isFileExist(downloadFilePath)) {

            //先直接放外部公共目录
            saveUri = VideoUtil.saveVideoToExternalPublicDirectory(
                applicationContext, sourcePath = downloadFilePath
            )
            if (saveUri == null) {
                Timber.tag(logTag).d("保存到本地失败")
                saveJob.cancel()
                repository.updateRecordState(bean.id, 6, "")
                return Result.success()
            }

            Timber.tag(logTag).d("保存成功")
            val current = System.currentTimeMillis()
            // The elapsed time since the record's jobStartTime is turned into minutes and built
            // into the event name, so each minute count is logged as a separate event.
            val diff = current - bean.jobStartTime
            val min = DateUtil.millsToMinute(diff)
            analysis(
                App.instance,
                "换脸_视频_自研_耗时_$min"
            )
        } else {
            Timber.tag(logTag).d("下载失败，文件不存在")
            saveJob.cancel()
            repository.updateRecordState(bean.id, 6, "")

            return Result.success()
        }

        //结束后杀掉协程
        saveJob.cancel()
        // Waits one second after cancelling the progress coroutine before posting the notification
        // and writing progress 100.
        delay(1000)
        //发出通知
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("demoapp://app.example/videoFaceSwap")
        // The pending intent opens the deep link once, and FLAG_IMMUTABLE stops other apps from
        // changing its contents.
        val pending = PendingIntent.getActivity(
            applicationContext, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val title = applicationContext.getString(
            com.hilyfux.gles.R.string.p388
        )
        val channelId = applicationContext.getString(R.string.default_notification_channel_id)
        val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val notificationBuilder = NotificationCompat.Builder(applicationContext, channelId)
            .setSmallIcon(R.mipmap.ic_launcher_round)
            .setContentTitle(title)
            .setContentText("")
            .setAutoCancel(true)
            .setSound(ringtoneUri)
            .setContentIntent(pending)
        val notificationManager =
            applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        //8.0+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels are required from API 26 on, and this one uses the channel id as its
            // visible name too.
            val channel =
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }
        // With a fixed notification id, a later completion replaces this notification instead of
        // adding a second one.
        notificationManager.notify(9877, notificationBuilder.build())

        //更新状态
        repository.updateProgress(bean.id, 100)

        //保存结果视频地址
        FaceJoyDatabase.getInstance(applicationContext).videoFaceSwapRecordingDao().updateResultUri(saveUri!!.toString(), bean.id)

        //扣减次数
        FreePlanInfoRepository.getInstance().updateFreePlanUseCount()
        // recordId in the output data lets observers of this work find the finished record.
        return Result.success(workDataOf("recordId" to bean.id))
    }

    //模拟处理进度，逐步更新到99
    private suspend fun updateProcessingProgress(videoFaceSwapRecordingBean: VideoFaceSwapRecordingBean) {
        val repository = VideoFaceSwapRecordRepository.getInstance()
        withContext(Dispatchers.IO) {
            // Counting starts from the stored progress, so a record already at 99 or above gets no
            // updates.
            var progress = videoFaceSwapRecordingBean.progress
            while (progress < 99) {
                // From 0, it takes 90 steps of 750 ms, about 67.5 s, to reach 90, then 9 steps of
                // 20 s, 180 s, to reach 99, where the loop stops. Only the success path writes
                // 100.
                val sleepTime = when {
                    progress < 90 -> 750L
                    progress in 90..98 -> 20000L
                    else -> 0L
                }
                Thread.sleep(sleepTime)
                progress++
                Timber.tag(logTag).d("处理进度:${progress}")
                repository.updateProgress(videoFaceSwapRecordingBean.id, progress)
            }
        }
    }
}
