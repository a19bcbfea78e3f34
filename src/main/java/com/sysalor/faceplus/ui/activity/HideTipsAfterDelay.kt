package com.sysalor.faceplus.ui.activity

import android.support.v4.media.session.MediaSessionCompat
import kotlinx.coroutines.delay

suspend fun HomeActivity.hideTipsAfterDelay() {
    // Waits five seconds; a null binding or footerLayout then makes this a no-op.
    delay(5000)

    binding?.run {
        footerLayout?.let { MediaSessionCompat.N0(it, false) }
    }
}
