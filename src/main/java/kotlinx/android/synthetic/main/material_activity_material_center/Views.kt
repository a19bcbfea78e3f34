package kotlinx.android.synthetic.main.material_activity_material_center

import android.app.Activity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout material_activity_material_center that its callers use, looked up as the Kotlin synthetic import did.

val Activity.iv_back get() = findViewById<AppCompatImageView>(R.id.iv_back)
val Activity.iv_manager get() = findViewById<AppCompatImageView>(R.id.iv_manager)
val Activity.tv_title get() = findViewById<AppCompatTextView>(R.id.tv_title)
