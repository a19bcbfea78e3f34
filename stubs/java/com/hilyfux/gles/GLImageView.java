// Stand-in for the maker's GL image library com.hilyfux.gles (not on Maven; it renders with OpenGL ES).
// This view draws with a Canvas: the last NV21 preview frame, turned and centre-cropped, through the
// filter, over the background colour; capture() returns what it shows.
package com.hilyfux.gles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.AttributeSet;
import android.view.View;

import com.hilyfux.gles.filter.GLExposureFilter;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GLImageView extends View {
    private final ExecutorService glThread = Executors.newSingleThreadExecutor();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private volatile Bitmap frame;
    private GLExposureFilter filter;
    private int backgroundColor = Color.BLACK;
    private int rotationDegrees;
    private float aspectRatio;
    private boolean looping = true;

    public GLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundColor(float red, float green, float blue) {
        backgroundColor = Color.rgb((int) (red * 255), (int) (green * 255), (int) (blue * 255));
        postInvalidate();
    }

    public void setScaleType(int scaleType) {}

    public void setRotation(int surfaceRotation, boolean flipHorizontal, boolean flipVertical) {
        rotationDegrees = surfaceRotation * 90;
        postInvalidate();
    }

    public void setFilter(GLExposureFilter filter) {
        this.filter = filter;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    public void updatePreviewFrame(byte[] nv21, int width, int height) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        new YuvImage(nv21, ImageFormat.NV21, width, height, null).compressToJpeg(new Rect(0, 0, width, height), 90, jpeg);
        frame = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        if (looping) postInvalidate();
    }

    public void queueEvent(Runnable event) {
        glThread.execute(event);
    }

    public void clear() {
        frame = null;
        postInvalidate();
    }

    public void loop(boolean looping) {
        this.looping = looping;
    }

    public void onResume() {
        postInvalidate();
    }

    public Bitmap capture() {
        if (getWidth() == 0 || getHeight() == 0) return null;
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (aspectRatio > 0) setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() / aspectRatio));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(backgroundColor);
        Bitmap shown = frame;
        if (shown == null) return;
        paint.setColorFilter(filter == null ? null : filter.getColorFilter());
        canvas.save();
        canvas.rotate(rotationDegrees, getWidth() / 2f, getHeight() / 2f);
        boolean turned = rotationDegrees % 180 != 0;
        float w = turned ? getHeight() : getWidth(), h = turned ? getWidth() : getHeight();
        float scale = Math.max(w / shown.getWidth(), h / shown.getHeight());
        float left = (getWidth() - shown.getWidth() * scale) / 2, top = (getHeight() - shown.getHeight() * scale) / 2;
        canvas.translate(left, top);
        canvas.scale(scale, scale);
        canvas.drawBitmap(shown, 0, 0, paint);
        canvas.restore();
    }
}
