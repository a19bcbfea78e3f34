/*
 * Sets whether the make-now button is enabled. Single-face materials always enable it, and so do
 * multi-face materials whose face list is empty.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.faceplus.R

//判断是否多人更新makenow的状态
suspend fun MaterialPreviewControlFragment.updateMakeNowBtnStatus() {
    val material = homeMaterialViewModel.wrapperBodyData.value
    if (material?.isMultipleFaces == true) {
        // A missing adapter counts as no selected head.
        val haveNoSelectedHead = faceAdapter?.getUserHeadItems()?.isNullOrEmpty() ?: true
        val haveNoSelectNewFaces = headerAdapter?.data?.isEmpty() ?: true
        val isNoOtherHeadImages = faceAdapter?.data.isNullOrEmpty()
        if (isNoOtherHeadImages) {
            view?.findViewById<ConstraintLayout>(R.id.cl_make_now)?.isEnabled = true
        } else {
            // The button is disabled only when no head is selected and the header list is
            // non-empty. For example, no head selected with two new faces gives (true &&
            // true).not(), which is false.
            view?.findViewById<ConstraintLayout>(R.id.cl_make_now)?.isEnabled =
                (haveNoSelectedHead && !haveNoSelectNewFaces).not()
        }
    } else {
        view?.findViewById<ConstraintLayout>(R.id.cl_make_now)?.isEnabled = true
    }
}
