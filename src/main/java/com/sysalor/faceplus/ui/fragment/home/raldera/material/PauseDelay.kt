/*
 * Suspends the caller for a fixed pause of 350 milliseconds.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import kotlinx.coroutines.delay

suspend fun awaitPauseDelay() {
    delay(350 )
}
