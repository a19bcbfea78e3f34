/*
 * Every decode goes through decodeSampled with a Decoder lambda. Without a positive target size it
 * decodes once at full size. Otherwise it first reads only the bounds, then decodes again at a
 * power-of-two sample size, and any exception is printed and turned into null. Watermarking,
 * corner rounding and copying draw into new ARGB_8888 bitmaps and leave the input unchanged, and
 * saving writes through Bitmap.compress.
 */
package com.sysalor.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Decodes bitmaps from resources, files, uris and assets, at source size or sampled down to fit a
 * requested size, and saves them to files. Every decode gives null when it fails.
 */
public final class BitmapUtil {

    /**
     * Lets decodeSampled read the same source twice, once for bounds and once for pixels, and lets
     * sources throw checked IO exceptions.
     */
    private interface Decoder {
        Bitmap decode(BitmapFactory.Options options) throws Exception;
    }

    /** PNG or WEBP when the uri's type says so, otherwise JPEG. */
    public static Bitmap.CompressFormat decodeCompressFormat(Context context, Uri uri) {
        // The resolver's MIME type is used when it is known. Otherwise the uri text is searched,
        // for example a file path ending in ".png".
        String type = context.getContentResolver().getType(uri);
        if (type == null) type = uri.toString();
        type = type.toLowerCase();
        if (type.contains("png")) return Bitmap.CompressFormat.PNG;
        if (type.contains("webp")) return Bitmap.CompressFormat.WEBP;
        return Bitmap.CompressFormat.JPEG;
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return decodeResource(context, resId, 0, 0);
    }

    public static Bitmap decodeResource(Context context, int resId, int reqWidth, int reqHeight) {
        // With a 0x0 size the resource is decoded in one pass with null options, so BitmapFactory
        // still applies its usual density scaling for resources.
        return decodeSampled(reqWidth, reqHeight, options -> BitmapFactory.decodeResource(context.getResources(), resId, options));
    }

    public static Bitmap decodeUri(Context context, Uri uri) {
        return decodeUri(context, uri, 0, 0);
    }

    /** Sampled down by powers of two while both sides stay at least reqWidth x reqHeight. */
    public static Bitmap decodeUri(Context context, Uri uri, int reqWidth, int reqHeight) {
        if (uri == null) return null;
        return decodeSampled(reqWidth, reqHeight, options -> {
            // Each decode call opens a new stream, because the bounds pass has already read the
            // first one to the end.
            try (InputStream input = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(input, null, options);
            }
        });
    }

    public static Bitmap decodeFile(Context context, String path) {
        return decodeFile(context, path, 0, 0);
    }

    public static Bitmap decodeFile(Context context, String path, int reqWidth, int reqHeight) {
        // A null or empty path returns null before any decoding starts.
        if (TextUtils.isEmpty(path)) return null;
        return decodeSampled(reqWidth, reqHeight, options -> BitmapFactory.decodeFile(path, options));
    }

    /** At source size. */
    public static Bitmap decodeBitmap(Context context, Uri uri) {
        return decodeUri(context, uri);
    }

    public static Bitmap decodeBitmap(Context context, String path) {
        return decodeFile(context, path);
    }

    /** Sampled down to the screen size. */
    public static Bitmap decodeBitmapFromFile(Context context, String path) {
        return decodeFile(context, path, DimenUtil.getScreenWidth(context), DimenUtil.getScreenHeight(context));
    }

    public static Bitmap decodeBitmapFromFile(Context context, Uri uri) {
        return decodeUri(context, uri, DimenUtil.getScreenWidth(context), DimenUtil.getScreenHeight(context));
    }

    public static Bitmap decodeFromAsset(Context context, String fileName) {
        // Passes 0x0, so the asset is decoded once at full size.
        return decodeSampled(0, 0, options -> {
            try (InputStream input = context.getAssets().open(fileName)) {
                return BitmapFactory.decodeStream(input);
            }
        });
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as it is, so recycling the result also affects
        // that drawable.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // A drawable with no intrinsic size reports -1, so each side is raised to at least 1;
        // createBitmap would throw on zero or a negative size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /** A mutable copy. */
    public static Bitmap createBitmap(Bitmap bitmap) {
        return bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static String saveBitmap(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path, Bitmap.CompressFormat.PNG, 100);
    }

    /** Writes the bitmap to path, creating its folder; the path, or null when nothing was written. */
    public static String saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality) {
        if (bitmap == null || bitmap.isRecycled()) return null;
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) parent.mkdirs();
        try (FileOutputStream output = new FileOutputStream(file)) {
            // Returns null when compress reports false as well as when writing throws, so a null
            // result covers both failures.
            return bitmap.compress(format, quality, output) ? path : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) return null;
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        // The rounded rectangle is drawn first as a mask. SRC_IN then keeps the bitmap's pixels
        // only where the mask is opaque, so the corners become transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Draws the watermark in the bottom right corner, scaled to 1/ratio of the image width. A
     * missing watermark leaves the image as it is.
     */
    public static Bitmap addWatermark(Bitmap bitmap, Bitmap watermark, float ratio) {
        if (bitmap == null || watermark == null) return bitmap;
        Bitmap output = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // Worked example: a 1080-wide image with ratio 5 gives a width of 216. A 400x100 watermark
        // then gets a height of 54 and a margin of 21, so it ends 21 pixels from the right and
        // bottom edges.
        int width = (int) (output.getWidth() / ratio);
        int height = width * watermark.getHeight() / watermark.getWidth();
        int margin = width / 10;
        Rect dst = new Rect(output.getWidth() - width - margin, output.getHeight() - height - margin,
                output.getWidth() - margin, output.getHeight() - margin);
        new Canvas(output).drawBitmap(watermark, null, dst, new Paint(Paint.FILTER_BITMAP_FLAG));
        return output;
    }

    private static Bitmap decodeSampled(int reqWidth, int reqHeight, Decoder decoder) {
        try {
            // If either requested side is zero or less, there is no target, so a single decode
            // with null options keeps the source size.
            if (reqWidth <= 0 || reqHeight <= 0) return decoder.decode(null);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The bounds pass fills only outWidth and outHeight and allocates no pixels, so its
            // return value is ignored.
            options.inJustDecodeBounds = true;
            decoder.decode(options);
            int sample = 1;
            // The sample doubles only while both sides would stay at or above the request. For
            // example, a 4032x3024 source with a 1000x750 request gives sample 4, a 1008x756
            // bitmap, because sample 8 would give a width of 504.
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return decoder.decode(options);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
