package kotlinx.android.synthetic.main.activity_vip_free_trial

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout activity_vip_free_trial that its callers use, looked up as the Kotlin synthetic import did.

val Activity.cl_start get() = findViewById<ConstraintLayout>(R.id.cl_start)
val Activity.iv_close get() = findViewById<AppCompatImageView>(R.id.iv_close)
val Activity.iv_right_icon get() = findViewById<AppCompatImageView>(R.id.iv_right_icon)
val Activity.tv_desc get() = findViewById<AppCompatTextView>(R.id.tv_desc)
val Activity.tv_free_trial_info get() = findViewById<AppCompatTextView>(R.id.tv_free_trial_info)
val Activity.tv_start_desc get() = findViewById<AppCompatTextView>(R.id.tv_start_desc)
