package kotlinx.android.synthetic.main.works_fragment

import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout works_fragment that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.fl_select get() = LinearLayout::class.java.cast(view?.findViewById(R.id.fl_select))
val Fragment.iv_back get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_back))
val Fragment.iv_share get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_share))
val Fragment.iv_un_select get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_un_select))
val Fragment.rv_works get() = RecyclerView::class.java.cast(view?.findViewById(R.id.rv_works))
val Fragment.tv_works_all get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_works_all))
val Fragment.tv_works_cancel get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_works_cancel))
val Fragment.tv_works_delete get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_works_delete))
