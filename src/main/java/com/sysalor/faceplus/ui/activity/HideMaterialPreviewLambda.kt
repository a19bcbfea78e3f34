/*
 * Serves as a no-argument callback that drops the activity's preview callback at once, then waits
 * 500 ms and removes the material preview fragment, clearing the activity's reference to it.
 */
package com.sysalor.faceplus.ui.activity

import androidx.lifecycle.lifecycleScope
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class HideMaterialPreviewLambda(
    private val fragment: MaterialPreviewFragment,
    private val activity: HomeActivity
) : Function0<Unit> {

    override fun invoke() {
        activity.previewCallback = null
        // This is tied to the activity's lifecycle, so destroying the activity during the delay
        // cancels the removal.
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(500L)
            }

            withContext(Dispatchers.Main) {
                activity.supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
                activity.materialPreviewFragment = null
            }
        }
    }
}
