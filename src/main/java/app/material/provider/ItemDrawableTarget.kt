/*
 * Receives a loaded icon drawable, tints it with the material text color, sets it on the image
 * view held in the ref, and clears the placeholder background.
 */
package app.material.provider

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.material.R
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.util.MaterialDrawableUtil
import kotlin.jvm.internal.Ref

class ItemDrawableTarget(
    private val imageRef: Ref.ObjectRef<*>,
    private val provider: FontMaterialItemProvider,
    holder: BaseViewHolder,
    item: MaterialCenterMutipleEntity,
) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Any exception, such as a failed cast when the ref holds another type or nothing, is
        // swallowed, and the view keeps its placeholder.
        try {
            val tintDrawable = MaterialDrawableUtil.tintDrawable(
                provider.context,
                resource,
                ContextCompat.getColor(provider.context, R.color.material_text_color_4a)
            )
            (imageRef.element as AppCompatImageView).setImageDrawable(tintDrawable)
            (imageRef.element as AppCompatImageView).setBackgroundResource(0)
        } catch (e: Exception) {
        }
    }
}
