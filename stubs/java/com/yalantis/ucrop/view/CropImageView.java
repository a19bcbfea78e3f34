// Stand-in for uCrop's views (its AndroidX builds are not served here): a plain ImageView crop that really crops.
// This view fits the image over the crop rect and cuts the part under it out of the bitmap.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;

import com.yalantis.ucrop.callback.BitmapCropCallback;

import java.io.OutputStream;

public class CropImageView extends TransformImageView {
    protected final RectF cropRect = new RectF();

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCropRect(RectF rect) {
        cropRect.set(rect);
        onImageLaidOut();
    }

    @Override
    protected void onImageLaidOut() {
        if (bitmap == null || cropRect.isEmpty()) return;
        float scale = Math.max(cropRect.width() / bitmap.getWidth(), cropRect.height() / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(cropRect.centerX() - bitmap.getWidth() * scale / 2,
                cropRect.centerY() - bitmap.getHeight() * scale / 2);
        setImageMatrix(matrix);
    }

    /**
     * Unlike uCrop, which crops in a background task, this stub crops, compresses and writes on
     * the calling thread, and the callback runs before this method returns.
     */
    public void cropAndSaveImage(Bitmap.CompressFormat format, int quality, BitmapCropCallback callback) {
        try {
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            RectF area = new RectF(cropRect);
            inverse.mapRect(area);
            Rect r = new Rect();
            area.round(r);
            if (!r.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) throw new IllegalStateException("empty crop");
            Bitmap cropped = Bitmap.createBitmap(bitmap, r.left, r.top, r.width(), r.height());
            try (OutputStream out = getContext().getContentResolver().openOutputStream(outputUri)) {
                cropped.compress(format, quality, out);
            }
            callback.onBitmapCropped(outputUri, r.left, r.top, r.width(), r.height());
        } catch (Exception e) {
            callback.onCropFailure(e);
        }
    }
}
