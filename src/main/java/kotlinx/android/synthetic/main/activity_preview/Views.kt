package kotlinx.android.synthetic.main.activity_preview

import android.app.Activity
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.sysalor.faceplus.view.video.EmptyControlVideo
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout activity_preview that its callers use, looked up as the Kotlin synthetic import did.

val Activity.fl_preview get() = findViewById<FrameLayout>(R.id.fl_preview)
val Activity.gsy_video_player get() = findViewById<EmptyControlVideo>(R.id.gsy_video_player)
val Activity.iv_back get() = findViewById<AppCompatImageView>(R.id.iv_back)
val Activity.iv_info get() = findViewById<AppCompatImageView>(R.id.iv_info)
val Activity.ll_desktop get() = findViewById<LinearLayout>(R.id.ll_desktop)
val Activity.ll_preview_share get() = findViewById<LinearLayout>(R.id.ll_preview_share)
