/*
 * Plays a muted promotional video chosen by a remote config flag and offers close, decline and
 * agree buttons. The video follows the activity lifecycle: it pauses in onPause, resumes in
 * onResume and stops in onDestroy. Clicks are debounced and each one logs an analytics event made
 * of three string ids. Close and decline go back. Agree looks for installed apps that answer a
 * mailto SENDTO intent and then either opens a system chooser for a mail intent or shows
 * NoEmailDialog.
 */
package com.sysalor.faceplus.ui.activity

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope
import com.jaeger.library.StatusBarUtil
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.VideoUtil
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView
import com.sysalor.faceplus.R as FaceplusR
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.NoEmailDialog
import com.hilyfux.gles.R
import com.video.reface.app.faceplay.deepface.photo.R as AppR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadActivity : BaseActivity(), View.OnClickListener {
    companion object {
        /**
         * The view is looked up again on each call. It is muted before the URI is set and playback
         * starts, so the video never plays with sound from here.
         */
        fun playRawVideo(activity: UploadActivity, rawId: Int) {
            activity.findViewById<TextureVideoView>(FaceplusR.id.video_view).mute()
            activity.findViewById<TextureVideoView>(FaceplusR.id.video_view).setVideoURI(
                VideoUtil.getRawVideoUri(
                    activity,
                    rawId
                )
            )
            activity.findViewById<TextureVideoView>(FaceplusR.id.video_view).start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(AppR.layout.activity_upload)
        // This makes the status bar fully translucent (alpha 0) with no offset view.
        StatusBarUtil.setTranslucentForImageView(this, 0, null)
        // Dispatchers.Main queues this block on the UI thread, so the video starts after onCreate
        // has finished wiring the click listeners.
        lifecycleScope.launch(Dispatchers.Main) {
            // If the flag is true, video_1 plays; if it is false or missing (the default is
            // false), video_2 plays.
            val resId = if (AppRemoteConfig.getInstance().getBoolean("vip_leaflet_video", false)) {
                AppR.raw.vip_propaganda_video_1
            } else {
                AppR.raw.vip_propaganda_video_2
            }
            playRawVideo(this@UploadActivity, resId)
        }
        findViewById<NoCrashImageView>(FaceplusR.id.iv_close).setOnClickListener(this)
        findViewById<AppCompatTextView>(FaceplusR.id.tv_close).setOnClickListener(this)
        findViewById<AppCompatTextView>(FaceplusR.id.tv_agree).setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<TextureVideoView>(FaceplusR.id.video_view)?.stop()
    }

    override fun onPause() {
        super.onPause()
        findViewById<TextureVideoView>(FaceplusR.id.video_view).pause()
    }

    override fun onResume() {
        super.onResume()
        findViewById<TextureVideoView>(FaceplusR.id.video_view).resume()
    }

    override fun onClick(v: View) {
        // A second click on the same view id within 800 ms is ignored, which stops one tap from
        // opening two email flows or going back twice.
        if (ClickUtil.isFastDoubleClick(v.id, 800)) return
        when (v.id) {
            R.id.iv_close -> {
                analysis(
                    R.string.anal_supply_image,
                    R.string.anal_back,
                    R.string.anal_click
                )
                onBackPressed()
            }
            AppR.id.tv_close -> {
                analysis(
                    R.string.anal_supply_image,
                    R.string.anal_refuse_exit,
                    R.string.anal_click
                )
                onBackPressed()
            }
            AppR.id.tv_agree -> {
                analysis(
                    R.string.anal_supply_image,
                    R.string.anal_agree_supply,
                    R.string.anal_click
                )
                val uri: Uri = Uri.parse("mailto:support@mail.example")
                // The query matches every activity that can handle SENDTO for the mailto URI. No
                // flags are given, and the result may be null if packageManager is null.
                val resInfoList: MutableList<ResolveInfo>? =
                    packageManager?.queryIntentActivities(Intent(Intent.ACTION_SENDTO, uri), 0)
                val packageArrayList = mutableListOf<String>()
                val intentList: MutableList<Intent> = mutableListOf()
                // The loop removes duplicate packages: a package with two matching activities is
                // counted once. Only packages that have a launch intent add to intentList. For
                // example, three matches from two packages, one of them with no launch intent,
                // give one entry.
                resInfoList?.let {
                    for (res in it) {
                        val packageName = res.activityInfo.packageName
                        if (!packageArrayList.contains(packageName)) {
                            packageArrayList.add(packageName)
                            packageManager?.getLaunchIntentForPackage(packageName)?.let { intent ->
                                intentList.add(intent)
                            }
                        }
                    }
                }
                var chooserIntent: Intent? = null
                // The chooser built here only marks that at least one launchable mail package was
                // found. If none is found, it stays null and the dialog branch runs.
                if (intentList.isNotEmpty()) {
                    chooserIntent =
                        Intent.createChooser(intentList.removeAt(0), "\u9009\u62e9\u90ae\u7bb1")
                }
                if (chooserIntent != null) {
                    // A new SENDTO intent for the same URI carries the address as a single
                    // EXTRA_EMAIL string, and the system chooser lets the user pick which app
                    // handles it.
                    val intent = Intent(Intent.ACTION_SENDTO, uri)
                    intent.putExtra(
                        Intent.EXTRA_EMAIL,
                        "support@mail.example"
                    )
                    startActivity(Intent.createChooser(intent, "\u9009\u62e9\u90ae\u7bb1"))
                } else {
                    NoEmailDialog().show(supportFragmentManager, "NoEmailDialog")
                }
            }
        }
    }
}
