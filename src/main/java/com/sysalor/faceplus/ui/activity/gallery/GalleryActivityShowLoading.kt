/*
 * Toggles the loading overlay. Any running animation is cancelled first, then the save-loading
 * animation is restarted with the overlay shown, or the overlay is hidden.
 */
package com.sysalor.faceplus.ui.activity.gallery

import android.view.View
import com.sysalor.common.view.AnimationView
import com.sysalor.faceplus.R

fun GalleryActivity.showLoading(loading: Boolean) {
    // Each lookup uses a safe call, so a missing view turns that step into a no-op.
    if (findViewById<AnimationView>(R.id.lav_loading)?.isAnimating == true) {
        findViewById<AnimationView>(R.id.lav_loading)?.cancelAnimation()
    }
    if(loading){
        findViewById<AnimationView>(R.id.lav_loading)?.setAnimation("anim/save_loading.json")
        findViewById<AnimationView>(R.id.lav_loading)?.playAnimation()
        findViewById<View>(R.id.view_loading)?.visibility = View.VISIBLE
    }else{
        findViewById<View>(R.id.view_loading)?.visibility = View.GONE
    }
}
