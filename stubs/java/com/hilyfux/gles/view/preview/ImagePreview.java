// Stand-in for the maker's GL image library com.hilyfux.gles (not on Maven; it renders with OpenGL ES).
// The preview shows the bitmap fitted to the view.
package com.hilyfux.gles.view.preview;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.appcompat.widget.AppCompatImageView;

public class ImagePreview extends AppCompatImageView {
    private Bitmap bitmap;

    public ImagePreview(Context context, Bitmap bitmap) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        setBitmap(bitmap);
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        setImageBitmap(bitmap);
    }
}
