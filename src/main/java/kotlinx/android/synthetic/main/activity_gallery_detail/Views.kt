package kotlinx.android.synthetic.main.activity_gallery_detail

import android.app.Activity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout activity_gallery_detail that its callers use, looked up as the Kotlin synthetic import did.

val Activity.btn_edit get() = findViewById<AppCompatButton>(R.id.btn_edit)
val Activity.cl_progress get() = findViewById<ConstraintLayout>(R.id.cl_progress)
val Activity.iv_back get() = findViewById<AppCompatImageView>(R.id.iv_back)
val Activity.tv_title get() = findViewById<AppCompatTextView>(R.id.tv_title)
val Activity.view_pager2 get() = findViewById<ViewPager2>(R.id.view_pager2)
