package kotlinx.android.synthetic.main.fragment_vip_propaganda

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_vip_propaganda that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.cl_start get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_start))
val Fragment.iv_close get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_close))
val Fragment.iv_pay_btn_flash get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_pay_btn_flash))
val Fragment.iv_right_icon get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_right_icon))
val Fragment.tv_free_trial get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_free_trial))
val Fragment.tv_start_desc get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_start_desc))
val Fragment.tv_welcome get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_welcome))
val Fragment.video_view get() = TextureVideoView::class.java.cast(view?.findViewById(R.id.video_view))
