/*
 * Gives a Fragment typed access to the material preview controls: the make-now and get-more
 * buttons with their texts, the multiple-face panel, two lists, a retry animation and a circular
 * progress bar. Each read searches the fragment's view again, and a view of a different class
 * under the id makes Class.cast throw ClassCastException.
 */
package kotlinx.android.synthetic.main.fragment_material_preview_control

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.common.view.AnimationView
import com.video.reface.app.faceplay.deepface.photo.R
import fr.castorflex.android.circularprogressbar.CircularProgressBar

// The views of layout fragment_material_preview_control that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.cl_content get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_content))
val Fragment.cl_get_more get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_get_more))
val Fragment.cl_make_now get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_make_now))
val Fragment.cl_multiple_face get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_multiple_face))
val Fragment.cl_multiple_face_tips get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_multiple_face_tips))
val Fragment.iv_add_head get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_add_head))
val Fragment.iv_get_more_right get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_get_more_right))
/**
 * The layout must declare AnimationView or a subclass under this id for the cast to pass.
 */
val Fragment.lav_retry_anim get() = AnimationView::class.java.cast(view?.findViewById(R.id.lav_retry_anim))
val Fragment.make_now_progress_bar get() = CircularProgressBar::class.java.cast(view?.findViewById(R.id.make_now_progress_bar))
/**
 * recycler_view and rv_multiple_face have distinct ids, so the two lists are found independently;
 * recycler_view shares its name with the getter in the fragment_home_custom package.
 */
val Fragment.recycler_view get() = RecyclerView::class.java.cast(view?.findViewById(R.id.recycler_view))
val Fragment.rv_multiple_face get() = RecyclerView::class.java.cast(view?.findViewById(R.id.rv_multiple_face))
val Fragment.tv_get_more get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_get_more))
val Fragment.tv_make_now get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_make_now))
