/*
 * Defers deep-link handling on the home screen: after a short delay, an intent carrying a push
 * message triggers a storage permission request whose grant runs DeepLinkLaunch with that intent.
 */
package com.sysalor.faceplus.ui.activity

import android.Manifest
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.ui.activity.router.RouterJumpUtil
import com.sysalor.faceplus.util.requestPermission
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun HomeActivity.withDeepLinkData(intent: Intent?) {
    lifecycleScope.launch {
        delay(500)
        val hasPushMessage = RouterJumpUtil.hasPushMessage(intent)
        // Without a push message nothing else happens.
        if (!hasPushMessage) {
            return@launch
        }

        this@withDeepLinkData.requestPermission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            granted = DeepLinkLaunch(this@withDeepLinkData, intent)
        )
    }
}
