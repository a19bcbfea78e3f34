/*
 * Tracks a single video face-swap job for the UI and starts its background work. raldeRa writes a
 * record for the chosen material and face, then enqueues a chain of upload, download and save
 * workers. The public flows only change after register starts collecting the first database
 * record; until then they hold their initial values.
 */
package com.sysalor.faceplus.viewmodels.video

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.db.repository.VideoFaceSwapRecordRepository
import com.sysalor.faceplus.repositorys.home.video.VideoFaceSwapInfoRepository
import com.sysalor.faceplus.viewmodels.LifecycleAndroidViewModel
import com.sysalor.faceplus.work.VideoFaceSwapDownloadWork
import com.sysalor.faceplus.work.VideoFaceSwapSaveWork
import com.sysalor.faceplus.work.VideoFaceSwapUploadWork
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoRaldeRaViewModel(
    application: Application
) : LifecycleAndroidViewModel(application) {

    val recordRepository = VideoFaceSwapRecordRepository.getInstance()

    /**
     * Starts at 0, which register treats as a job that is not running.
     */
    private val _jobStateFlow = MutableStateFlow(0)
    val jobStateFlow: StateFlow<Int> = _jobStateFlow

    private val _progressFlow = MutableStateFlow(0)
    val progressFlow: StateFlow<Int> = _progressFlow

    private val _iconFlow = MutableStateFlow("")
    val iconFlow: StateFlow<String> = _iconFlow

    private val _jobRunningFlow = MutableStateFlow(false)
    val jobRunningFlow: StateFlow<Boolean> = _jobRunningFlow

    private val _resultUriFlow = MutableStateFlow<String?>(null)
    val resultUriFlow: StateFlow<String?> = _resultUriFlow

    suspend fun clearRecords() {
        withContext(Dispatchers.IO) {
            recordRepository.deleteAllRecords()
        }
    }
    
    /**
     * True when the repository returns any unfinished record; unlike clearRecords, this does not
     * switch to the IO dispatcher.
     */
    suspend fun hasSwapJob(): Boolean {
        return recordRepository.getUnfinishedRecords() != null
    }

    /**
     * Enqueue the video faceswap job
     */
    fun enqueueSwapWork() {
        val application = App.holder.get()
        val workManager = WorkManager.getInstance(application)
        // The unique name with KEEP means that while a videoFaceSwap chain is still pending or
        // running, a new chain is dropped. Each later worker runs only after the previous one
        // succeeds.
        workManager
            .beginUniqueWork(
                "videoFaceSwap",
                ExistingWorkPolicy.KEEP,
                OneTimeWorkRequestBuilder<VideoFaceSwapUploadWork>()
                    .addTag("video_face_upload")
                    .build()
            )
            .then(
                OneTimeWorkRequestBuilder<VideoFaceSwapDownloadWork>()
                    .addTag("video_face_download")
                    .build()
            )
            .then(
                OneTimeWorkRequestBuilder<VideoFaceSwapSaveWork>()
                    .addTag("video_face_save")
                    .build()
            )
            .enqueue()
    }

    /**
     * Save the job to the local database and enqueue the swap work
     */
    suspend fun raldeRa(baseMaterial: BaseMaterial, faceUri: String): Boolean {
        // A missing theme id or first material picture becomes an empty string. For example, an
        // empty materialBeans list gives materialPath "", so the check below returns false and
        // nothing is written.
        val typeId = baseMaterial.materialPackageBean?.themeId ?: ""
        val materialPath = baseMaterial.materialPackageBean?.materialBeans?.firstOrNull()?.pic ?: ""

        if (typeId.isEmpty() || materialPath.isEmpty()) return false

        // The record is written before the work chain is enqueued; nothing is enqueued without it.
        if (!recordRepository.addRecord(typeId, materialPath, faceUri)) return false
        // Returns true even when KEEP drops this chain because an earlier one is still active.
        enqueueSwapWork()
        return true
    }

    /**
     * Observe and keep sync with the database value
     */
    fun register() {
        viewModelScope.launch {
            recordRepository.recordDao.getFirstRecord().collect {
                // A null record sets this flag to false; a record with jobState 0 also counts as
                // not running.
                _jobRunningFlow.value = it != null && it.jobState != 0

                // When there is no record, the other flows keep their last values.
                if (it == null) return@collect

                _jobStateFlow.value = it.jobState
                _iconFlow.value = VideoFaceSwapInfoRepository.getInstance().getVideoFaceSwapMaterialIcon(it.id)
                _progressFlow.value = it.progress
                // An empty resultUri does not clear a URI set earlier, so the previous result
                // stays visible.
                if (it.resultUri.isNotEmpty()) {
                    _resultUriFlow.value = it.resultUri
                }
            }
        }
    }
}
