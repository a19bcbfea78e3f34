/*
 * Gives a Fragment typed access to the home swap screen's cards, images, job-state texts and the
 * container for the category screen. Every getter searches the fragment's view again on each read;
 * if the id belongs to a view of another class, Class.cast throws ClassCastException instead of
 * returning null.
 */
package kotlinx.android.synthetic.main.fragment_home_swap

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import com.video.reface.app.faceplay.deepface.photo.R

// The views of layout fragment_home_swap that its callers use, looked up as the Kotlin synthetic import did.
// A fragment without a view gives null; Class.cast keeps the platform type callers use both ways.

val Fragment.cl_face_swap_tips get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_face_swap_tips))
val Fragment.cl_home_fragment_root get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_home_fragment_root))
val Fragment.cl_vip_card get() = ConstraintLayout::class.java.cast(view?.findViewById(R.id.cl_vip_card))
/**
 * This returns the container view itself; a fragment placed inside it cannot be reached through
 * this getter.
 */
val Fragment.fragment_material_category get() = FragmentContainerView::class.java.cast(view?.findViewById(R.id.fragment_material_category))
val Fragment.iv_anim get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_anim))
val Fragment.iv_close_vip_card get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_close_vip_card))
val Fragment.iv_face_material_image get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_face_material_image))
val Fragment.iv_setting get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_setting))
val Fragment.iv_vip get() = AppCompatImageView::class.java.cast(view?.findViewById(R.id.iv_vip))
/**
 * tv_job_state and tv_job_state_progress are separate lookups, so updating both costs two tree
 * searches.
 */
val Fragment.tv_job_state get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_job_state))
val Fragment.tv_job_state_progress get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_job_state_progress))
val Fragment.tv_vip_card_free_trial get() = AppCompatTextView::class.java.cast(view?.findViewById(R.id.tv_vip_card_free_trial))
