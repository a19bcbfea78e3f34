package com.sysalor.material.util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Drawables of the material lists.
 */
object MaterialDrawableUtil {
    /** A copy of drawable tinted with color; drawables that share its state keep their colours. */
    @JvmStatic
    fun tintDrawable(context: Context, drawable: Drawable, color: Int): Drawable =
        DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTint(it, color) }
}
