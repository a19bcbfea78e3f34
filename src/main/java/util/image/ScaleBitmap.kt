package util.image

import android.graphics.Bitmap

/** The bitmap scaled down, keeping its shape, to fit within maxWidth x maxHeight. */
fun Bitmap.scaleBitmap(maxWidth: Int, maxHeight: Int): Bitmap {
    val scale = minOf(maxWidth.toFloat() / width, maxHeight.toFloat() / height, 1f)
    return Bitmap.createScaledBitmap(this, (width * scale).toInt().coerceAtLeast(1), (height * scale).toInt().coerceAtLeast(1), true)
}
