/*
 * Opens the export screen with the fragment's parent position and the result image URI, and does
 * nothing when the progress has no URI.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import com.sysalor.faceplus.bean.home.FaceProgress
import com.sysalor.faceplus.ui.activity.ExportActivity

/**
 * 结果图存在时打开导出页
 */
fun exportFaceProgress(fragment: MaterialPreviewControlFragment, progress: FaceProgress) {
    progress.imageUri?.let { imageUri ->
        ExportActivity.start(
            fragment.requireContext(),
            fragment.getParentPositionValue(),
            imageUri
        )
    }
}
