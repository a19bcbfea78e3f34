package com.sysalor.faceplus.ui.activity

import androidx.core.view.isVisible
import kotlinx.coroutines.delay

suspend fun HomeActivity.hideTipsAfterDelay() {
    // Waits five seconds; a null binding or footerLayout then makes this a no-op.
    delay(5000)

    binding?.run {
        footerLayout.isVisible = false
    }
}
