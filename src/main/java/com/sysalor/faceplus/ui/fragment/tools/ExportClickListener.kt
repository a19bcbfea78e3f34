/*
 * Handles taps on the export button. It ignores rapid repeat taps and taps made before a result
 * path exists, shows the top layout and logs an analytics event. It then reads the free-plan info
 * on an IO coroutine. With free uses available it exports straight away. Otherwise it hides the
 * top layout on the main thread and opens the VIP screen, whose Boolean result goes to
 * VipCheckCallback.
 */
package com.sysalor.faceplus.ui.fragment.tools

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.hilyfux.gles.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ExportClickListener(private val fragment: DynamicFaceFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        if (ClickUtil.isFastDoubleClick()) {
            return
        }
        if (fragment.resultPath.isEmpty()) {
            return
        }

        // The top layout is shown before the plan check, and only the unavailable branch hides it
        // again.
        fragment.binding?.topLayout?.isVisible = true

        fragment.context?.let {
            analysis(it,R.string.anal_dynamic,R.string.anal_processing_result,R.string.anal_export,R.string.anal_click)
        }

        // Because the block runs on Dispatchers.IO, fragment.export() in the available branch is
        // also called from that IO thread.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            val bean = fragment.freePlanViewModel.getFreePlanInfoData()

            // With no plan info, nothing more happens after the layout was shown.
            if (bean == null) return@launch

            if (bean.availableStatus()) {
                //免费次数可用
                fragment.export()
            } else {
                // Only the view change switches to the main thread; the launcher call after it
                // stays on the IO coroutine.
                withContext(Dispatchers.Main) {
                    fragment.binding?.topLayout?.isVisible = false
                }
                // The extras pass the plan title to the VIP screen along with the click position
                // key.
                fragment.vipLauncher.launch(Intent().putExtras(Bundle().apply {
                    putString("extra_title", bean.freePlanTitle)
                    putInt(
                        "intent_click_position",
                        10019
                    )
                }), VipCheckCallback(fragment))
            }
        }
    }
}
