package kotlinx.android.synthetic.main.fragment_material_category

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_material_category that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.btn_retry get() = AppCompatButton::class.java.cast(view?.findViewById(R.id.btn_retry))
val Fragment.cl_no_network get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_no_network))
val Fragment.fl_skeleton_view get() = FrameLayout::class.java.cast(view?.findViewById(R.id.fl_skeleton_view))
val Fragment.tab_layout get() = TabLayout::class.java.cast(view?.findViewById(R.id.tab_layout))
val Fragment.view_pager2 get() = ViewPager2::class.java.cast(view?.findViewById(R.id.view_pager2))
