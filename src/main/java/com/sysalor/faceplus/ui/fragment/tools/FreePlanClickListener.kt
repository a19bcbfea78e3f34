/*
 * Handles taps on the free-plan entry once the fragment is resumed. If plan info is present, it
 * opens the VIP screen with the plan title and discards the result. If plan info is missing, it
 * swaps the row's text and arrow for a playing retry animation. It then asks both remote config
 * sources and the view model to refresh, so that a later tap can find the info.
 */
package com.sysalor.faceplus.ui.fragment.tools

import android.content.Intent
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig

class FreePlanClickListener(private val fragment: DynamicFaceFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // launchWhenResumed suspends the block whenever the lifecycle drops below resumed, so the
        // launcher and view updates run only while the fragment is resumed.
        fragment.lifecycleScope.launchWhenResumed {
            val freePlanInfoBean = fragment.freePlanViewModel.getFreePlanInfoData()

            if (freePlanInfoBean != null) {
                fragment.vipLauncher.launch(
                        Intent().putExtras(bundleOf(
                            "extra_title" to freePlanInfoBean.freePlanTitle,
                            "intent_click_position" to 10019
                    )),
                    NoOpCallback)
            } else {
                // Each view is null-checked on its own, so a layout that lacks one of them still
                // updates the rest.
                fragment.binding?.getMoreBinding?.let {
                    it.getMoreText?.isVisible = false
                    it.rightArrow?.isVisible = false
                    it.retryAnimation?.isVisible = true
                    it.retryAnimation?.playAnimation()
                }
                AppRemoteConfig.getInstance().fetchRemoteList()
                RemoteConfig.getInstance().fetchConfig()
                // The view model refresh is requested after both config fetches are started.
                fragment.freePlanViewModel.updateFreePlanInfoConfig()
            }
        }
    }
}
