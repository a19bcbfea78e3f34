/*
 * Activity properties for the face-choose layout's views; every access runs findViewById again and
 * yields null when the current layout lacks the id.
 */
package kotlinx.android.synthetic.main.activity_face_choose

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.view.AnimationView
import com.sysalor.faceplus.view.face.FaceSwapAnimView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout activity_face_choose that its callers use, looked up as the Kotlin synthetic import did.

val Activity.cl_choose get() = findViewById<ConstraintLayout>(R.id.cl_choose)
val Activity.cl_faces get() = findViewById<ConstraintLayout>(R.id.cl_faces)
/**
 * Typed FaceSwapAnimView; the layout's view under this id must be one.
 */
val Activity.cl_progress get() = findViewById<FaceSwapAnimView>(R.id.cl_progress)
val Activity.fl_container get() = findViewById<FrameLayout>(R.id.fl_container)
/**
 * iv_back also exists in the activity_cartoon_paint_preview package.
 */
val Activity.iv_back get() = findViewById<AppCompatImageView>(R.id.iv_back)
val Activity.iv_choose_cancel get() = findViewById<AppCompatImageView>(R.id.iv_choose_cancel)
val Activity.iv_choose_ok get() = findViewById<AppCompatImageView>(R.id.iv_choose_ok)
/**
 * lav_loading is also declared in the activity_export package.
 */
val Activity.lav_loading get() = findViewById<AnimationView>(R.id.lav_loading)
val Activity.rv_faces get() = findViewById<RecyclerView>(R.id.rv_faces)
/**
 * view_loading also exists for activity_cartoon_paint_preview.
 */
val Activity.view_loading get() = findViewById<View>(R.id.view_loading)
