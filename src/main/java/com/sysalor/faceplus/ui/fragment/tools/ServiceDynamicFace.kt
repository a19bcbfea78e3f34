/*
 * Sends the user's picture to the image service for the current template and routes the answer.
 * Playback pauses and a loading dialog opens first; on success requestSuccess takes the result
 * path, otherwise the failure goes to analytics and the current video and music resume behind an
 * exit dialog.
 */
package com.sysalor.faceplus.ui.fragment.tools

import android.os.Bundle
import app.ai.request.energy.DynamicFaceRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository
import com.sysalor.common.BaseContext
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.resToString
import com.sysalor.component.service.selfanalysis.AnalysisWrap
import com.sysalor.faceplus.ui.dialog.tools.AiFuncLoadingDialog
import com.hilyfux.gles.R
import util.image.scaleBitmap

internal suspend fun DynamicFaceFragment.serviceDynamicFace() {
    imageUri ?: return
    sourceBitmap ?: return

    // Resets per-request state: isServiceRequestSuccess is 0 while pending, later 1 or -1, and
    // serviceCount counts attempts.
    isPausedState = true
    serviceCount++
    isServiceRequestSuccess = 0
    isFirstLoad = true
    binding?.videoPlayer?.onVideoPause()
    loadingDialog = AiFuncLoadingDialog().apply {
        arguments = Bundle().also {
            it.putInt(
                "extra_tools_function",
                com.video.reface.app.faceplay.deepface.photo.R.drawable.tools_dynamic
            )
        }
        closeListener = DynamicFaceProcLoadingAction(this@serviceDynamicFace)
        resultListener = DynamicFaceProcLoadingStateHandler(this@serviceDynamicFace)
    }
    loadingDialog?.show(parentFragmentManager, "AiFuncLoadingDialog")

    // Built from the VIP flag, six fixed label strings and a 90000 ms timeout; the same object
    // goes to both startService and the request.
    val options = AiServiceOptions(
        BaseContext.isVip(),
        "\u52a8\u6001\u4eba\u50cf_\u6210\u529f\u7387_\u56fe\u7247\u4e0a\u4f20",
        "\u52a8\u6001\u4eba\u50cf_\u6210\u529f\u7387_\u56fe\u7247\u4e0a\u4f20\u6210\u529f",
        "\u52a8\u6001\u4eba\u50cf_\u6210\u529f\u7387_\u670d\u52a1\u5668\u5b8c\u6210",
        "\u52a8\u6001\u4eba\u50cf_\u6210\u529f\u7387_\u6210\u529f",
        "\u52a8\u6001\u4eba\u50cf_\u6210\u529f\u7387_\u8d85\u65f6\u9000\u51fa",
        "\u52a8\u6001\u4eba\u50cf",
        timeout = 90000L
    )

    // the service accepts images up to 2000x2000
    val bitmap = if (sourceBitmap!!.width > 2000 || sourceBitmap!!.height > 2000) {
        // For example a 4000x3000 bitmap takes this branch, while 1800x1900 is sent unchanged.
        sourceBitmap!!.scaleBitmap(2000, 2000)
    } else {
        sourceBitmap!!
    }

    ImageEngineRepository.getInstance()
        .startService(
            "v1/picFaceDriven",
            options,
            DynamicFaceRequest(
                bitmap,
                options,
                templateId
            )
        )
        .also { resp ->
            if (resp.errorCode == 0 && !resp.contentPath.isNullOrEmpty()) {
                // Success needs both errorCode 0 and a non-empty contentPath; resultPath is then
                // what requestSuccess reads.
                isServiceRequestSuccess = 1
                resultPath = resp.contentPath
                // isFirstLoad was set true above, so this runs unless it was cleared while
                // startService was suspended.
                if (isFirstLoad) {
                    requestSuccess()
                }
            } else {
                // Failure is reported twice, to the local analysis call and to AnalysisWrap, with
                // the same three labels.
                isServiceRequestSuccess = -1
                context?.analysis(
                    R.string.anal_dynamic.resToString(),
                    R.string.anal_success_rate.resToString(),
                    R.string.anal_fail.resToString()
                )

                AnalysisWrap.uploadAiToolsAnalysis(
                    R.string.anal_dynamic.resToString(),
                    R.string.anal_success_rate.resToString(),
                    R.string.anal_fail.resToString()
                )

                // Plays the current videoPath and audioPath again, then closes the loading dialog
                // and shows the exit dialog.
                if (isFirstLoad) {
                    playVideo(videoPath)
                    playMusic(audioPath)
                    dismissDialogs()
                    showExitDialog()
                }
            }
        }
}
