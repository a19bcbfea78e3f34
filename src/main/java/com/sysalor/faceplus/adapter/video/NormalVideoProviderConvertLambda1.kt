/*
 * Marks the tutorial item as downloading when invoked and changes no view;
 * NormalVideoProviderConvertLambda2 clears the same flag once a path arrives.
 */
package com.sysalor.faceplus.adapter.video

import app.tutorial.video.TutorialVideoProvider2
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.bean.TutorialBean

class NormalVideoProviderConvertLambda1(
    private val provider: TutorialVideoProvider2,
    private val helper: BaseViewHolder,
    private val item: TutorialBean
) :
    () -> Unit {
    override fun invoke() {
        item.isDownloading = true
    }
}
