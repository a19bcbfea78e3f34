/*
 * Shows one image or video, passed as the Intent data Uri, full screen. start packs the Uri and
 * flags into an Intent. onCreate reads the is_video extra and either hands the Uri to the GSY
 * player through playVideo, or decodes it off the main thread and places a rounded bitmap in
 * fl_preview, using Glide if that fails. The player is paused, resumed and released from onPause,
 * onResume and onDestroy. onResume can also run a rating-dialog flow gated by SharePrompt and
 * remote config, or open the VIP screen.
 */
package com.sysalor.faceplus.ui.activity

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.view.isVisible
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.GotoUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.RatingFilterDialog
import com.sysalor.faceplus.ui.dialog.RatingSecondaryFilterDialog
import com.hilyfux.gles.view.preview.ImagePreview
import com.video.reface.app.faceplay.deepface.photo.R
import app.share.SharePrompt
import kotlinx.android.synthetic.main.activity_preview.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.PreviewClickListener

class PreviewActivity : BaseActivity() {

    /**
     * Set from the Intent data in onCreate and used as both the video source and the image source.
     */
    var imageUri: Uri? = null

    /**
     * Read once from the is_video extra; it decides which of the two views is populated.
     */
    private var isVideo = false

    private var imagePreview: ImagePreview? = null

    /**
     * onResume only runs the prompt flow while this is false.
     */
    var isFirstResume = true
    var mimeType = "image/*"

    companion object {
        /**
         * The Uri travels as Intent data rather than an extra, which is where onCreate reads it
         * from.
         */
        @JvmStatic
        fun start(context: Context, clickPosition: Int, imageUri: Uri, isVideo: Boolean) {
            val intent = Intent(context, PreviewActivity::class.java)
            intent.data = imageUri
            intent.putExtra("intent_click_position", clickPosition)
            intent.putExtra("is_video", isVideo)
        context.startActivity(intent)
    }
}

override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContentView(com.video.reface.app.faceplay.deepface.photo.R.layout.activity_preview)

    val intent = intent
    imageUri = intent.data
    isVideo = getIntent().getBooleanExtra("is_video", false)

    // The desktop action is shown only for images.
    ll_desktop?.isVisible = !isVideo

    // finish() does not return from onCreate, so the rest of setup still runs with a null Uri.
    if (imageUri == null) {
        finish()
    }

    // Video path: the static preview container is cleared and hidden so only the player is
    // visible.
    if (isVideo) {
        mimeType = "video/*"
        fl_preview?.removeAllViews()
        fl_preview?.isVisible = false
        gsy_video_player?.isVisible = true
        playVideo(imageUri)
    } else {
        mimeType = "image/*"
        fl_preview?.removeAllViews()

        // Decoding runs on Dispatchers.IO inside a lifecycle-bound coroutine, and the view work
        // resumes on the main thread afterward.
        launchWithLifecycle {
            val bmp = withContext(Dispatchers.IO) {
                BitmapUtil.decodeUri(
                    this@PreviewActivity,
                    imageUri,
                    720,
                    720
                )
            }

            // A null result, for example from a Uri that cannot be decoded, selects the Glide
            // fallback below.
            val roundedCornerBitmap = BitmapUtil.getRoundedCornerBitmap(bmp, 50)
            if (roundedCornerBitmap != null) {
                imagePreview = ImagePreview(this@PreviewActivity, roundedCornerBitmap)
                imagePreview?.bitmap = roundedCornerBitmap
                // -1, -1 is MATCH_PARENT for both width and height, so the preview fills
                // fl_preview.
                fl_preview?.addView(imagePreview, -1, -1)
            } else {
                // Fallback: Glide loads the original Uri itself, scaled with centerInside.
                val imageView = ImageView(this@PreviewActivity)
                fl_preview?.addView(imageView, -1, -1)

                Glide.with(this@PreviewActivity)
                    .load(imageUri)
                    .centerInside()
                    .into(imageView)
            }
        }
    }


    // Each view gets its own PreviewClickListener, told apart by indices 0 to 3 and given this
    // activity.
    iv_back.setOnClickListener(PreviewClickListener(0, this))
    iv_info.setOnClickListener(PreviewClickListener(1, this))
    ll_preview_share.setOnClickListener(PreviewClickListener(2, this))
    ll_desktop.setOnClickListener(PreviewClickListener(3, this))
}

override fun onDestroy() {
    // Global GSY playback is released before the player view is torn down and before
    // super.onDestroy.
    GSYVideoManager.releaseAllVideos()
    gsy_video_player?.removeAllViews()
    gsy_video_player.release()
    super.onDestroy()
}

private fun playVideo(uri: Uri?) {
    // The player is configured with a string URL, so the Uri is passed as its toString() form.
    val source1 = uri.toString()

    //播放器配置
    val gsyVideoOption = GSYVideoOptionBuilder()
    gsyVideoOption.apply {
        //外部辅助的旋转，帮助全屏
        setAutoFullWithSize(true)
        setUrl(source1)
        setCacheWithPlay(true)
        // Looping plus cache-while-playing lets the clip repeat without reloading the source.
        setLooping(true)
        setPlayTag("preview_video")
    }
    GSYVideoType.setShowType(4)
    gsy_video_player.bindUrl(source1)
    gsyVideoOption.build(gsy_video_player)
    gsy_video_player.startPlayLogic()
}

override fun onPause() {
    super.onPause()
    // Pauses playback whenever the activity leaves the foreground, matched by onVideoResume in
    // onResume.
    gsy_video_player.onVideoPause()
}

override fun onResume() {
    super.onResume()

    // When a prompt is due, it records a show and asks for a rating. Otherwise it may open the VIP
    // screen for users who already rated.
    if (!isFirstResume) {
        SharePrompt.INSTANCE.recordShow()
        if (SharePrompt.INSTANCE.needShowPrompt()) {
            val ratingFilterDialog = RatingFilterDialog()
            // Only the tv_like choice leads anywhere; other ids fall through the when with no
            // action.
            ratingFilterDialog.callback = { filter ->
                when (filter) {
                    R.id.tv_like -> {
                        launchWithLifecycle {
                            val config =
                                AppRemoteConfig.getInstance()
                            // The Audit_switch remote flag, false by default, picks between two
                            // secondary dialogs that use different text resources and a different
                            // boolean argument.
                            if (config.getBoolean(
                                    "Audit_switch",
                                    false
                                )
                            ) {
                                val ratingSecondaryFilterDialog =
                                    RatingSecondaryFilterDialog.newInstance(
                                        com.hilyfux.gles.R.string.a270,
                                        com.hilyfux.gles.R.string.a271,
                                        com.hilyfux.gles.R.string.a272,
                                        true,
                                        null
                                    )
                                // In this branch tapping tv_rating opens the Play Store listing
                                // without recording five_stars.
                                ratingSecondaryFilterDialog.callback = { filter ->
                                    when (filter) {
                                        R.id.tv_rating -> {
                                            GotoUtil.gotoGooglePlay(
                                                this@PreviewActivity,
                                                packageName,
                                                com.hilyfux.gles.R.string.no_activity_found
                                            )
                                        }
                                    }
                                }
                                ratingSecondaryFilterDialog.show(
                                    supportFragmentManager,
                                    "RatingSecondaryFilterDialog"
                                )
                            } else {
                                val ratingSecondaryFilterDialog =
                                    RatingSecondaryFilterDialog.newInstance(
                                        com.hilyfux.gles.R.string.a278,
                                        com.hilyfux.gles.R.string.a271,
                                        com.hilyfux.gles.R.string.a279,
                                        false,
                                        null
                                    )
                                ratingSecondaryFilterDialog.callback = { filter ->
                                    when (filter) {
                                        R.id.tv_rating -> {
                                            // Stores five_stars before leaving for the Play Store.
                                            // The else branch below reads it to gate the VIP
                                            // screen.
                                            SPUtil.setSP("five_stars", true)
                                            GotoUtil.gotoGooglePlay(
                                                this@PreviewActivity,
                                                packageName,
                                                com.hilyfux.gles.R.string.no_activity_found
                                            )
                                        }
                                    }
                                }
                                ratingSecondaryFilterDialog.show(
                                    supportFragmentManager,
                                    "RatingSecondaryFilterDialog"
                                )
                            }
                        }

                    }
                }
            }
            ratingFilterDialog.show(supportFragmentManager, "RatingFilterDialog")
        } else {
            // The VIP screen needs all three: five_stars stored, SharePrompt reporting a prompt
            // due, and the user not already vip.
            if (SPUtil.getSP("five_stars", false)) {
                if (SharePrompt.INSTANCE.isPromptDue() && !App.holder.get().vip) {
                    startActivity(Intent(this, VipPropagandaActivity::class.java))
                }
            }
        }

        // The flag is inverted on every pass through this block.
        isFirstResume = !isFirstResume
    }

    // Runs on every resume, including the first, whether or not the prompt flow ran.
    gsy_video_player.onVideoResume(false)
}

}
