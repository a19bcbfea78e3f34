/*
 * Runs the make-now action for the selected material, first sending an analytics event. If the
 * material is already downloaded, the face swap starts at once. Otherwise a download starts, and
 * the swap runs once the download yields an item. Progress state lives on
 * materialPreviewViewModel, and a CANCEL status there stops both the FAIL report and the swap. The
 * download coroutine runs in the fragment's lifecycleScope, so it ends with the fragment's
 * lifecycle.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.hilyfux.gles.R
import com.sysalor.faceplus.bean.home.FaceProgress
import timber.log.Timber
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect

suspend fun MaterialPreviewControlFragment.makeNowBody() {
    context?.analysis(
        AnalyticsUtil.getFromAction(getParentPositionValue()),
        R.string.anal_make_now.resToString(),
        R.string.anal_click.resToString()
    )

    val material = materialViewModel.selectedMaterial.value
    // With no selected material nothing more happens, but the analytics event above has already
    // been sent.
    if (material == null) {
        return
    }

    // 视频素材，不用在页面显示加载的进度
    if (material.isVideoFaces == false) {
        // 显示loading
        materialPreviewViewModel.updateProgress(FaceProgress.PROGRESSING)
    }

    // 判断是否已下载
    val isDownloadCompleted = materialPreviewViewModel.materialIsDownload(material)

    // 是否素材已下载
    if (isDownloadCompleted) {
        Timber.tag("素材预览").d("素材已存在，直接使用")
        startFaceSwap(material)
        return
    } else {
        // The download job is kept on the view model. A flow error is reported as a failure, the
        // same as a null item.
        materialPreviewViewModel.secondaryJob = lifecycleScope.launch {
            materialPreviewViewModel.downloadMaterial(material)
                .catch {
                    Timber.tag("素材预览").d("下载失败")
                    // A CANCEL status is left as it is rather than being replaced by FAIL.
                    if (materialPreviewViewModel.progress.value.status != FaceProgress.CANCEL) {
                        materialPreviewViewModel.updateProgress(FaceProgress.FAIL)
                        hideProgressAnim()
                    }
                }
                .collect {
                    // status 5: the download is no longer active
                    if (materialPreviewViewModel.progress.value.status != FaceProgress.CANCEL) {
                        Timber.tag("素材预览").d("downloadFlow isActive")

                        // return@collect skips only this emission; later items from the flow are
                        // still collected.
                        if (it == null) {
                            Timber.tag("素材预览").d("下载失败")
                            materialPreviewViewModel.updateProgress(FaceProgress.FAIL)
                            hideProgressAnim()

                            return@collect
                        }

                        lifecycleScope.launch {
                            // The swap runs in its own coroutine 500 ms after a non-null item
                            // arrives, so the delay does not hold up collection of the flow.
                            delay(500)
                            Timber.tag("素材预览").d("launch 开始face()")
                            // The selection is read again after the delay, so the swap uses
                            // whichever material is selected then, which may not be the one just
                            // downloaded.
                            val currentMaterial = materialViewModel.selectedMaterial.value
                            if (currentMaterial != null) {
                                startFaceSwap(currentMaterial)
                            }
                        }

                    } else {
                        Timber.tag("素材预览").d("downloadFlow not Active")
                    }
                }
        }
    }
}
