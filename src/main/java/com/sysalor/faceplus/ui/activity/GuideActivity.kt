/*
 * Shows a guide screen with a muted bundled video playing behind two controls. The close button
 * and the system back key both go through onBackPressed, which opens HomeActivity with a fade
 * before finishing this screen. The next button logs an analytics event and opens
 * CreatePhotoTipsDialog with a click-position argument. Video playback follows the activity
 * lifecycle: it is set up and started in onCreate, paused in onPause and resumed in onResume.
 */
package com.sysalor.faceplus.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.VideoUtil
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.CreatePhotoTipsDialog
import kotlinx.android.synthetic.main.fragment_guide_content.*

/**
 * 引导页
 */
class GuideActivity : BaseActivity(), View.OnClickListener {
    override fun onBackPressed() {
        launchWithLifecycle {
            // HomeActivity is started before super.onBackPressed finishes this screen, so going
            // back lands on home.
            startActivity(Intent(this@GuideActivity, HomeActivity::class.java))
            overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
            super.onBackPressed()
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_close -> {
                // The close button reuses the back-press path, so it also ends on HomeActivity.
                onBackPressed()
            }
            R.id.btn_next -> {
                analysis(R.string.anal_guide_1)
                val photoTipsDialog = CreatePhotoTipsDialog()
                val bundle = Bundle()
                // The dialog reads this position from its arguments, which must be set before
                // show.
                bundle.putInt("intent_click_position", 10007)
                photoTipsDialog.arguments = bundle
                photoTipsDialog.setOnImageSelected { }
                photoTipsDialog.setOnImageSelected { analysis(R.string.anal_guide_3) }
                photoTipsDialog.show(supportFragmentManager, "createPhotoTips")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_guide_content)
        findViewById<AppCompatTextView>(R.id.btn_next).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        // Muting happens before start so the video never plays with sound.
        surfaceview.mute()
        surfaceview.setVideoURI(VideoUtil.getRawVideoUri(this, R.raw.vip_main_video))
        surfaceview.start()
    }

    override fun onPause() {
        super.onPause()
        surfaceview.pause()
    }

    override fun onResume() {
        super.onResume()
        surfaceview.resume()
    }
}
