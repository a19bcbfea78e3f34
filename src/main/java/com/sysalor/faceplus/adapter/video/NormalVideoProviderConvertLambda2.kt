/*
 * Handles a ready video path for a tutorial row: it clears the downloading flag, stores the path,
 * sets the video up on the holder, then plays it or shows its first frame.
 */
package com.sysalor.faceplus.adapter.video

import app.tutorial.video.TutorialVideoProvider2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.TutorialBean

class NormalVideoProviderConvertLambda2(
    private val provider: TutorialVideoProvider2,
    private val helper: BaseViewHolder,
    private val item: TutorialBean
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        item.isDownloading = false
        item.videoLocalPath = it
        provider.setupVideo(helper, item)
        // isClick picks the outcome: a clicked item plays at once, otherwise the row rests on its
        // first frame.
        if (item.isClick) {
            provider.playVideo(helper, item)
        } else {
            provider.showFirstFrame(helper, item)
        }
    }
}
