package kotlinx.android.synthetic.main.material_fragment_material_center_detail

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.sysalor.material.view.TextProgressBar
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout material_fragment_material_center_detail that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.fl_banner_ad_content get() = FrameLayout::class.java.cast(view?.findViewById(R.id.fl_banner_ad_content))
val Fragment.fl_detail_content get() = FrameLayout::class.java.cast(view?.findViewById(R.id.fl_detail_content))
val Fragment.iv_back get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_back))
val Fragment.iv_report get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_report))
val Fragment.text_progress_bar get() = TextProgressBar::class.java.cast(view?.findViewById(R.id.text_progress_bar))
val Fragment.tv_title get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_title))
