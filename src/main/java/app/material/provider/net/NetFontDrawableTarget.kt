/*
 * Tints a loaded font icon with the material text color, puts it on the image view held in the
 * ref, and removes the placeholder background; NetFontMangeItemProvider creates it for each icon
 * load.
 */
package app.material.provider.net

import android.graphics.drawable.Drawable
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.sysalor.material.R
import com.sysalor.material.util.MaterialDrawableUtil
import kotlin.jvm.internal.Ref

class NetFontDrawableTarget(
    private val provider: NetFontMangeItemProvider,
    private val imageRef: Ref.ObjectRef<*>,
) : SimpleTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // Exceptions, including a failed cast of the ref's element, are swallowed, so the view
        // keeps its placeholder.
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
