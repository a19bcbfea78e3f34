/*
 * Reacts to each material from materialFlow by cancelling any running download and resetting the
 * face count to zero. It then picks one of three preview paths. A multi-face material shows its
 * faces if they are already downloaded and otherwise starts a download. A video material hides the
 * multi-face view and downloads only when needed, and any other material just hides that view.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import kotlinx.coroutines.flow.collect
import timber.log.Timber

/**
 * 素材选中回调：处理多人/视频素材的预览与下载编排
 */
suspend fun observeMaterialSelection(fragment: MaterialPreviewControlFragment) {
    fragment.homeMaterialViewModel.materialFlow.collect { material ->
        handleMaterial(fragment, material?.second)
    }
}

private suspend fun handleMaterial(fragment: MaterialPreviewControlFragment, material: BaseMaterial?) {
    // A null material, or a null pair from the flow, leaves the current preview and download
    // untouched.
    if (material == null) return
    fragment.downloadJob?.cancel()
    fragment.getMaterialPreviewViewModel().mutableFaceCount.value = 0
    // When the remote flag faceswap_mode_standard is true, multi-face materials skip this branch
    // and fall through to the video or plain handling.
    if (material.isMultipleFaces && !AppRemoteConfig.getInstance().getBoolean("faceswap_mode_standard", false)) {
        // 素材是多人素材
        val paths = fragment.previewViewModelOf().isTencentPlatformMode(material, true).second
        if (paths.isNotEmpty()) {
            // 素材已经下载
            fragment.showMultipleFaceViewContent(paths)
        } else {
            Timber.tag("素材预览").d("素材还没有下载")
            fragment.startMultipleFaceDownload(material)
        }
    } else if (material.isVideoFaces) {
        // 素材是视频素材
        fragment.hideMultipleFaceViewContent()
        Timber.tag("素材预览").d("是视频素材")
        val materialDownload = fragment.getMaterialPreviewViewModel().materialIsDownload(material)
        if (!materialDownload) {
            fragment.startMultipleFaceDownload(material)
        }
    } else {
        fragment.hideMultipleFaceViewContent()
    }
}
