package kotlinx.android.synthetic.main.fragment_home_custom

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_home_custom that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.btn_cancel get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.btn_cancel))
val Fragment.btn_delete get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.btn_delete))
val Fragment.btn_select_all get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.btn_select_all))
val Fragment.cl_add_custom_bg get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_add_custom_bg))
val Fragment.cl_edit_control get() = LinearLayout::class.java.cast(view?.findViewById(R.id.cl_edit_control))
val Fragment.cl_root get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_root))
val Fragment.iv_select get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_select))
val Fragment.recycler_view get() = RecyclerView::class.java.cast(view?.findViewById(R.id.recycler_view))
