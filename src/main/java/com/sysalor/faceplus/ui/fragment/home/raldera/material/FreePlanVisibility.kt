/*
 * Shows or hides the free-plan layout each time freePlanFlow emits a value, and keeps suspending
 * for as long as the flow is collected. An emission that arrives while the fragment has no view is
 * ignored.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.sysalor.faceplus.R
import kotlinx.coroutines.flow.collect

/**
 * 根据 freePlanFlow 控制免费套餐布局的显隐
 */
suspend fun observeFreePlan(fragment: MaterialPreviewControlFragment) {
    fragment.materialViewModel.freePlanFlow.collect { isShow ->
        fragment.view?.findViewById<ConstraintLayout>(R.id.cl_free_plan)?.isVisible = isShow
    }
}
