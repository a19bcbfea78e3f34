package com.sysalor.faceplus.ui.activity

import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.ui.activity.router.RouterJumpUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class DeepLinkLaunch(private val data : DeepLinkData) : () -> Unit {
    override fun invoke() {

        data.activity.lifecycleScope
            .launch(Dispatchers.IO) {

                // A null intent skips routing; the foreground flag is added before the router
                // reads it.
                data.intent?.let {

                    it.putExtra("is_running_foreground", true)

                    RouterJumpUtil.jump(data.activity, it)
                }
            }
    }
}
