package app.export

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.TransformImageView
import com.yalantis.ucrop.view.UCropView

/**
 * The crop screens' handle on a UCropView: its views, zoom and reset of the image, and export of
 * the part under the crop frame.
 */
class BitmapExporter(uCropView: UCropView) {
    @JvmField val cropImageView: GestureCropImageView = uCropView.cropImageView
    @JvmField val overlayView: OverlayView = uCropView.overlayView
    @JvmField val transformImageView: TransformImageView = cropImageView

    /** Scale relative to the image fitted over the crop frame, about the view centre. */
    fun zoomTo(scale: Float, duration: Int) {
        reset()
        cropImageView.imageMatrix = Matrix(cropImageView.imageMatrix).apply {
            postScale(scale, scale, cropImageView.width / 2f, cropImageView.height / 2f)
        }
    }

    fun reset() = cropImageView.setCropRect(overlayView.cropViewRect)

    fun export(format: Bitmap.CompressFormat, onSuccess: (Uri) -> Unit, onError: (Throwable) -> Unit) =
        cropImageView.cropAndSaveImage(format, 100, object : BitmapCropCallback {
            override fun onBitmapCropped(resultUri: Uri, offsetX: Int, offsetY: Int, imageWidth: Int, imageHeight: Int) =
                onSuccess(resultUri)

            override fun onCropFailure(t: Throwable) = onError(t)
        })
}
