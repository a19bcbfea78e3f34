/*
 * Drives a face-swap preview screen. faceSwap launches an IO coroutine that asks the preview
 * repository for a swapped bitmap, may stamp a watermark on it, saves it to public or internal
 * storage, and reports each stage through the progress StateFlow. cancelFaceSwap sets progress to
 * CANCEL and cancels both jobs. When faceSwap catches that cancellation, it logs analytics events
 * chosen by mode, list size and clickPos, then returns progress to NORMAL. The other suspend
 * helpers forward to repositories for platform mode, downloads, download state and watermark
 * files, or gate making on VIP status and a remote limit.
 */
package com.sysalor.faceplus.viewmodels.home

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.viewModelScope
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.saveImageToExternalPublicDirectory
import com.sysalor.common.util.saveImageToInternalDirectory
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.bean.home.FaceProgress
import com.sysalor.faceplus.bean.home.PlatformListItem
import com.sysalor.faceplus.repositorys.home.HomeMaterialListRepository
import com.sysalor.faceplus.repositorys.home.HomeMaterialPreviewRepository
import com.sysalor.faceplus.repositorys.home.MaterialWatermarkRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.viewmodels.LifecycleAndroidViewModel
import com.hilyfux.gles.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.io.File
import java.util.concurrent.CancellationException

class HomeMaterialPreviewViewModel(application: Application) : LifecycleAndroidViewModel(application) {

    /**
     * 换脸的当前进度、状态
     * 状态码：0 重置，1 合成中，2 失败，3 等待，4 成功，5 取消
     */
    var progress: MutableStateFlow<FaceProgress> = MutableStateFlow(FaceProgress(FaceProgress.NORMAL))
    /**
     * Starts as an empty Job so cancelFaceSwap works before any swap has run. Each faceSwap call
     * replaces this reference, so a cancel reaches only the most recent launch.
     */
    private var faceSwapJob: Job = Job()  // 换脸任务
    /**
     * Public and replaceable; whatever Job is stored here is cancelled together with faceSwapJob
     * in cancelFaceSwap.
     */
    var secondaryJob: Job = Job()

    val mutableFaceCount = MutableStateFlow(0)
    /**
     * Read-only view of the same flow; all writes go through mutableFaceCount.
     */
    var count: StateFlow<Int> = mutableFaceCount

    /**
     * 更新指定的进度条
     */
    fun updateProgress(progress: Int, uri: Uri? = null) {
        this.progress.value = FaceProgress(progress, uri)
    }

    /**
     * 重置换脸进度条
     */
    fun resetProgress() {
        // Keeps the last imageUri but sets status to SUCCESS rather than NORMAL, so canRaldeRa
        // still returns true afterwards.
        progress.value = FaceProgress(FaceProgress.SUCCESS, this.progress.value.imageUri)
    }

    /**
     * 取消换脸工作
     */
    fun cancelFaceSwap() {
        Timber.tag(TAG).d("取消换脸工作")
        // CANCEL is set before the jobs are cancelled. A faceSwap started after this point sees
        // CANCEL at its first check and resets to NORMAL without swapping.
        progress.value = FaceProgress(FaceProgress.CANCEL)
        secondaryJob.cancel()
        faceSwapJob.cancel()
    }

    /**
     * 是否能够换脸
     */
    fun canRaldeRa(): Boolean {
        // False only in NORMAL and CANCEL; PROGRESSING, FAIL and every success state return true.
        return progress.value.status != FaceProgress.NORMAL &&
                progress.value.status != FaceProgress.CANCEL
    }

    /**
     * 是否使用腾讯方案，以及对应的平台列表
     */
    suspend fun isTencentPlatformMode(target: BaseMaterial, isCustomMaterial: Boolean): Pair<Boolean, List<PlatformListItem>> {
        return HomeMaterialPreviewRepository.getInstance().isTencentPlatformMode(target, isCustomMaterial)
    }

    /**
     * 交换人脸
     */
    fun faceSwap(
        isTencentPlatformMode: Boolean,
        platformListItem: List<PlatformListItem>,
        saveImageToExternalPublicDirectory: Boolean,
        clickPos: Int
    ) {
        faceSwapJob = viewModelScope.launch(Dispatchers.IO) {
            try {
                // A pending cancel is consumed here: status goes back to NORMAL and no repository
                // call is made.
                if (progress.value.status == FaceProgress.CANCEL) {
                    updateProgress(FaceProgress.NORMAL)
                    return@launch
                }

                //开始合成人像
                updateProgress(FaceProgress.PROGRESSING)
                Timber.tag(TAG).d("开始合成人像")

                // Platform mode passes the whole list to the repository; the other path uses only
                // the first item. An empty list throws on indexing and ends in FAIL below.
                var bitmap: Bitmap? = if (isTencentPlatformMode) {
                    Timber.tag(TAG).d("使用腾讯方案")
                    HomeMaterialPreviewRepository.getInstance()
                        .tencentFaceSwap(platformListItem, clickPos)
                } else {
                    Timber.tag(TAG).d("使用Acme方案")
                    HomeMaterialPreviewRepository.getInstance()
                        .inHouseFaceSwap(
                            platformListItem[0],
                            clickPos
                        )
                }

                // The first item's flag is used in both modes. For custom material showWatermark
                // returns false, so no watermark is added.
                val isAddWaterMark = platformListItem[0].isCustomMaterial
                bitmap = bitmapAddWatermark(bitmap, isAddWaterMark)
                // A null from the repository ends as FAIL and no file is written.
                if (bitmap == null) {
                    updateProgress(FaceProgress.FAIL)
                    return@launch
                }

                val resultUri = if (saveImageToExternalPublicDirectory) {
                    saveImageToExternalPublicDirectory(
                        getApplication(),
                        bitmap,
                        Bitmap.CompressFormat.JPEG
                    )
                } else {
                    saveImageToInternalDirectory(
                        getApplication(),
                        "DCIM/FaceJoy/temp",
                        bitmap
                    )
                }
                // Success carries the saved uri; resetProgress later keeps this uri while
                // switching the status to SUCCESS.
                progress.value = FaceProgress(FaceProgress.SUCCESS_ENTER_ANIM_END, resultUri)
            } catch (e: Exception) {
                e.printStackTrace()
                Timber.tag(TAG).d("异常：${e.message}")
                // Cancellation is not counted as failure. In platform mode, two or more items log
                // anal_face_swap_2 and one item logs anal_face_swap_1. Otherwise clickPos 10002
                // logs anal_face_swap_4 plus anal_face_swap_3, and clickPos 10007 logs
                // anal_face_swap_5 plus anal_face_swap_3.
                if (e is CancellationException) {
                    if (isTencentPlatformMode) {
                        if (platformListItem.isNotEmpty() && platformListItem.size > 1) {
                            analysis(App.holder.get(), R.string.anal_face_swap_2)
                        } else {
                            analysis(App.holder.get(), R.string.anal_face_swap_1)
                        }
                    } else {
                        if (clickPos == 10002) {
                            analysis(App.holder.get(), R.string.anal_face_swap_4)
                        }
                        if (clickPos == 10007) {
                            analysis(App.holder.get(), R.string.anal_face_swap_5)
                        }

                        analysis(App.holder.get(), R.string.anal_face_swap_3)
                    }

                    updateProgress(FaceProgress.NORMAL)
                } else {
                    // Any other exception, including indexing an empty list, leaves the swap in
                    // FAIL.
                    updateProgress(FaceProgress.FAIL)
                }
            }
        }
    }

    /**
     * 下载联网素材
     */
    suspend fun downloadMaterial(material: BaseMaterial): Flow<BaseMaterial?> {
        return HomeMaterialPreviewRepository.getInstance().downloadMaterialKt(material)
    }

    /**
     * 非会员时按已有作品数量与远程配置的上限决定是否允许制作
     */
    suspend fun makeNowFun(onMakeNow: () -> Unit, onLimitReached: () -> Unit) {
        if (App.holder.get().vip) {
            onMakeNow()
            return
        }
        // Non-VIP example with the default limit of 3: a stored project_size of 3 calls
        // onLimitReached, while 2 calls onMakeNow.
        val limit = AppRemoteConfig.getInstance().getInt("facephoto_limit", 3)
        val projectSize = SPUtil.getSP("project_size", 0)
        if (projectSize >= limit) {
            onLimitReached()
        } else {
            onMakeNow()
        }
    }

    /**
     * 判断是否显示水印
     *
     * @param isCustomMaterial 是否为自定义素材
     */
    suspend fun showWatermark(isCustomMaterial: Boolean): Boolean {
        if (isCustomMaterial) {
            return false
        }
        // Defaults to false when the remote value is absent. For non-custom material, a watermark
        // is shown only when the switch is on and the user is not VIP.
        val waterMarkSwitch = AppRemoteConfig.getInstance().getBoolean("watermark_edit", false)
        return !App.holder.get().vip && waterMarkSwitch
    }

    /**
     * 图片添加水印
     */
    private suspend fun bitmapAddWatermark(
        bitmap: Bitmap?,
        isCustomMaterial: Boolean
    ): Bitmap? {
        val showWatermark =  showWatermark(isCustomMaterial)
        val key = getWatermarkPath()
        // Watermarking needs both showWatermark and an existing file at key. Otherwise the input
        // bitmap, even null, is returned unchanged.
        return if (showWatermark && FileUtil.isFileExist(key)) {
            BitmapUtil.addWatermark(
                bitmap,
                BitmapUtil.decodeBitmap(
                    getApplication(),
                    key
                ),
                7.5f
            )
        } else {
            bitmap
        }
    }

    /**
     * 获取水印图片路径
     */
    suspend fun getWatermarkPath(): String? {
        val repository = MaterialWatermarkRepository.getInstance()
        // Joins the repository's directory and file name. The method returns null when that file
        // is absent, so callers skip watermarking.
        val path = "${repository.watermarkPath}${File.separator}${repository.watermarkFileName}"
        return if (FileUtil.isFileExist(path)) {
            path
        } else {
            null
        }
    }

    /**
     * 检查水印图片
     */
    fun checkWatermarkImage() {
        // Runs on viewModelScope, so the check is cancelled if the view model is cleared. Nothing
        // is returned to the caller.
        viewModelScope.launch {
            MaterialWatermarkRepository.getInstance().checkWatermark()
        }
    }

    /**
     * 素材是否下载
     */
    suspend fun materialIsDownload(baseMaterial: BaseMaterial) = withContext(Dispatchers.IO) {
        // The lookup runs on the IO dispatcher, so callers on the main thread can await it
        // directly.
        HomeMaterialListRepository.getInstance().isDownloaded(baseMaterial)
    }

    companion object {
        private const val TAG = "素材预览"
    }
}
