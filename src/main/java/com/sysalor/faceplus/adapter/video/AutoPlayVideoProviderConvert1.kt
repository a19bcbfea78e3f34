/*
 * Receives a local video path for a tutorial item and stores it on the item. It binds the video
 * only if the holder's current position still maps to that same item by identity, since the holder
 * may have been reused meanwhile.
 */
package com.sysalor.faceplus.adapter.video

import app.tutorial.video.TutorialVideoProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.TutorialBean

class AutoPlayVideoProviderConvert1(
    private val provider: TutorialVideoProvider,
    private val item: TutorialBean,
    private val helper: BaseViewHolder
) :
    (String) -> Unit {
    override fun invoke(it: String) {
        item.videoLocalPath = it
        // getOrNull covers a holder with no position (-1), which returns before binding.
        if (provider.adapter.data.getOrNull(helper.adapterPosition) !== item) return
        provider.bindVideo(helper, item)
    }
}
