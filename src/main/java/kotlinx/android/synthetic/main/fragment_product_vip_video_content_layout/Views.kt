package kotlinx.android.synthetic.main.fragment_product_vip_video_content_layout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_product_vip_video_content_layout that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.iv_close get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_close))
val Fragment.iv_guide_image get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_guide_image))
val Fragment.tv_resume_equity get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_resume_equity))
val Fragment.video_view get() = TextureVideoView::class.java.cast(view?.findViewById(R.id.video_view))
