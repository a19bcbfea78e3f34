package kotlinx.android.synthetic.main.fragment_works_detail

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_works_detail that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.iv_back get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_back))
val Fragment.iv_info get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_info))
val Fragment.ll_delete get() = LinearLayout::class.java.cast(view?.findViewById(R.id.ll_delete))
val Fragment.ll_desktop get() = LinearLayout::class.java.cast(view?.findViewById(R.id.ll_desktop))
val Fragment.ll_share get() = LinearLayout::class.java.cast(view?.findViewById(R.id.ll_share))
val Fragment.tv_title get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_title))
val Fragment.view_pager2 get() = ViewPager2::class.java.cast(view?.findViewById(R.id.view_pager2))
