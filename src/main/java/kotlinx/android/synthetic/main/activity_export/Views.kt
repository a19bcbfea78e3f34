/*
 * Every access repeats findViewById and yields null when the id isn't in the current layout. The
 * declared types are casts, so a different view class under an id throws ClassCastException.
 */
package kotlinx.android.synthetic.main.activity_export

import android.app.Activity
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.sysalor.common.view.AnimationView
import com.sysalor.faceplus.view.video.EmptyControlVideo
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout activity_export that its callers use, looked up as the Kotlin synthetic import did.

val Activity.gsy_video_player get() = findViewById<EmptyControlVideo>(R.id.gsy_video_player)
val Activity.iv_play_state get() = findViewById<AppCompatImageView>(R.id.iv_play_state)
/**
 * The same name exists in the activity_cartoon_paint_preview package; imports decide which one
 * applies.
 */
val Activity.ll_ad_content get() = findViewById<LinearLayout>(R.id.ll_ad_content)
val Activity.iv_image get() = findViewById<AppCompatImageView>(R.id.iv_image)
val Activity.iv_zoom_video get() = findViewById<AppCompatImageView>(R.id.iv_zoom_video)
val Activity.iv_close get() = findViewById<AppCompatImageView>(R.id.iv_close)
val Activity.iv_home get() = findViewById<AppCompatImageView>(R.id.iv_home)
val Activity.tv_remove_mark get() = findViewById<AppCompatTextView>(R.id.tv_remove_mark)
/**
 * lav_loading is also defined for activity_face_choose.
 */
val Activity.lav_loading get() = findViewById<AnimationView>(R.id.lav_loading)
val Activity.ll_facebook get() = findViewById<LinearLayout>(R.id.ll_facebook)
val Activity.ll_ins get() = findViewById<LinearLayout>(R.id.ll_ins)
val Activity.ll_more get() = findViewById<LinearLayout>(R.id.ll_more)
