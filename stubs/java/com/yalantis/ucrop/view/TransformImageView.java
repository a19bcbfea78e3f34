// Stand-in for uCrop's views (its AndroidX builds are not served here): a plain ImageView crop that really crops.
// This view shows the image under a matrix.
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.InputStream;

public class TransformImageView extends AppCompatImageView {
    protected TransformImageListener transformImageListener;
    protected Bitmap bitmap;
    protected Uri outputUri;

    public interface TransformImageListener {
        void onLoadComplete();

        void onLoadFailure(Exception e);

        void onRotate(float currentAngle);

        void onScale(float currentScale);
    }

    public TransformImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setTransformImageListener(TransformImageListener listener) {
        transformImageListener = listener;
    }

    /**
     * Unlike uCrop, which decodes in the background with downsampling and EXIF rotation, this stub
     * decodes the full image on the calling thread and ignores its orientation.
     */
    public void setImageUri(Uri imageUri, Uri outputUri) throws Exception {
        this.outputUri = outputUri;
        Bitmap decoded;
        try (InputStream in = getContext().getContentResolver().openInputStream(imageUri)) {
            decoded = BitmapFactory.decodeStream(in);
        }
        if (decoded == null) {
            if (transformImageListener != null) {
                transformImageListener.onLoadFailure(new IllegalArgumentException("cannot decode " + imageUri));
            }
            return;
        }
        bitmap = decoded;
        setImageBitmap(decoded);
        onImageLaidOut();
        if (transformImageListener != null) transformImageListener.onLoadComplete();
    }

    protected void onImageLaidOut() {}
}
