/*
 * Pairs an integer status code with an optional image Uri; status starts at NORMAL (3), one of six
 * codes declared in the companion.
 */
package com.sysalor.faceplus.bean.home

import android.net.Uri
import java.io.Serializable

data class FaceProgress(
    var status: Int = 3,
    var imageUri: Uri? = null
): Serializable {
    companion object {
        const val SUCCESS = 0
        const val PROGRESSING = 1
        const val FAIL = 2
        const val NORMAL = 3
        const val SUCCESS_ENTER_ANIM_END = 4
        const val CANCEL = 5//取消
    }
}
