/*
 * Click handler that gates the make-now action behind membership and free-plan checks, running
 * them in the fragment's lifecycleScope. VIP users go straight to makeNow. For other users, a VIP
 * material opens the subscription launcher. A free material goes ahead if the free plan is
 * available, and otherwise opens the promotion screen with the plan title. Both launchers call
 * makeNow only when their result is true.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import androidx.core.os.bundleOf
import android.content.Intent
import com.sysalor.faceplus.App
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

class MaterialPreviewControlFragmentOnClick2(val fragment: MaterialPreviewControlFragment) :
    Function0<Unit> {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            if (App.getApp().isVip()) {
                fragment.makeNow()
            } else {
                // Without a selected material the click does nothing.
                val material = fragment.materialViewModel.selectedMaterial.value ?: return@launch
                if (material.isVipMaterial) {
                    fragment.subscriptionLauncher.launch(10024) {
                        if (it) {
                            fragment.makeNow()
                        }
                    }
                } else {
                    // A null free-plan result also ends the click with no action.
                    val freePlanInfoBean =
                        fragment.freePlanViewModel.getFreePlanInfoData() ?: return@launch
                    if (freePlanInfoBean.availableStatus()) {
                        fragment.makeNow()
                    } else {
                        val bundle = bundleOf(
                            Pair("extra_title", freePlanInfoBean.freePlanTitle),
                            Pair(
                                "intent_click_position",
                                10014
                            )
                        )
                        fragment.promotionLauncher.launch(Intent().putExtras(bundle)) {
                            if (it) {
                                fragment.makeNow()
                            }
                        }
                    }
                }
            }
        }
    }
}
