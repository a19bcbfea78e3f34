package com.sysalor.faceplus.ui.activity

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.ui.activity.router.RouterJumpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeepLinkLaunch(private val activity: HomeActivity, private val intent: Intent?) : () -> Unit {
    override fun invoke() {

        activity.lifecycleScope
            .launch(Dispatchers.IO) {

                // A null intent skips routing; the foreground flag is added before the router
                // reads it.
                intent?.let {

                    it.putExtra("is_running_foreground", true)

                    RouterJumpUtil.jump(activity, it)
                }
            }
    }
}
