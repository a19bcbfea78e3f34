/*
 * Handles an add-header click by handing makeNowFun a block that launches the promotion screen
 * with a title and a click position, and shows the create-photo tips dialog if that screen returns
 * true.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.activity.result.ActivityResultCallback
import androidx.core.os.bundleOf
import android.content.Intent
import com.hilyfux.gles.R

class ClickAddHeaderAction(
    private val fragment: MaterialPreviewControlFragment,
    private val showCreatePhotoTips: () -> Unit,
) {
    /**
     * This is a suspend function, so it must be called from a coroutine.
     */
    suspend operator fun invoke() {
        val model = fragment.materialPreviewViewModel
        model.makeNowFun(showCreatePhotoTips) {
            val title: String = fragment.getString(R.string.p232)
            val clickPosition = 10013
            fragment.promotionLauncher.launch(
                Intent().putExtras(bundleOf(
                    "extra_title" to title,
                    "intent_click_position" to clickPosition
                )),
                ActivityResultCallback<Boolean> {
                    // A false result does nothing.
                    if (it) {
                        fragment.showCreatePhotoTipsDialog()
                    }
                }
            )
        }
    }
}
