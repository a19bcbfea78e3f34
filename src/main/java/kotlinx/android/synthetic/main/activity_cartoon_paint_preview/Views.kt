/*
 * Each property calls findViewById on every access, with no caching. It yields null when the
 * activity's current layout lacks the id. A view of another class under that id throws
 * ClassCastException.
 */
package kotlinx.android.synthetic.main.activity_cartoon_paint_preview

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sysalor.common.view.AnimationView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout activity_cartoon_paint_preview that its callers use, looked up as the Kotlin synthetic import did.

val Activity.cl_bottom_bar get() = findViewById<ConstraintLayout>(R.id.cl_bottom_bar)
val Activity.cl_get_more get() = findViewById<ConstraintLayout>(R.id.cl_get_more)
val Activity.fl_editor get() = findViewById<FrameLayout>(R.id.fl_editor)
val Activity.include_tools_bottom get() = findViewById<ConstraintLayout>(R.id.include_tools_bottom)
/**
 * iv_back also exists in the activity_face_choose package; a file importing both must choose one.
 */
val Activity.iv_back get() = findViewById<AppCompatImageView>(R.id.iv_back)
val Activity.iv_export get() = findViewById<AppCompatImageView>(R.id.iv_export)
val Activity.iv_get_more_right get() = findViewById<AppCompatImageView>(R.id.iv_get_more_right)
val Activity.iv_tutorial get() = findViewById<AppCompatImageView>(R.id.iv_tutorial)
val Activity.lav_retry_anim get() = findViewById<AnimationView>(R.id.lav_retry_anim)
/**
 * ll_ad_content also exists in the activity_export package.
 */
val Activity.ll_ad_content get() = findViewById<LinearLayout>(R.id.ll_ad_content)
val Activity.tv_get_more get() = findViewById<AppCompatTextView>(R.id.tv_get_more)
/**
 * Typed as plain View, so only View members are reachable; view_loading is also defined for
 * activity_face_choose.
 */
val Activity.view_loading get() = findViewById<View>(R.id.view_loading)
