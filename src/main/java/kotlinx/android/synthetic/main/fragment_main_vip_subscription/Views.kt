package kotlinx.android.synthetic.main.fragment_main_vip_subscription

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_main_vip_subscription that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.btn_pay get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.btn_pay))
val Fragment.cl_pay get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_pay))
val Fragment.iv_pay_btn_flash get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_pay_btn_flash))
val Fragment.rv_vip get() = RecyclerView::class.java.cast(view?.findViewById(R.id.rv_vip))
val Fragment.tv_product_info get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_product_info))
