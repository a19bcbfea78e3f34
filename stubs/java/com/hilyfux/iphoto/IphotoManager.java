// Stand-in for the maker's native photo filters com.hilyfux.iphoto (not on Maven; a native library),
// done in Java on the bitmap's pixels.
package com.hilyfux.iphoto;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class IphotoManager {
    /**
     * Pencil sketch of src into dst (same size): grey, inverted, blurred by level pixels, then the
     * grey colour-dodged by the blurred inverse, so flat areas go white and edges stay as lines.
     */
    public static void nativeSktch(Bitmap src, Bitmap dst, int level) {
        if (src == null || dst == null) return;
        int w = src.getWidth(), h = src.getHeight();
        int[] pixels = new int[w * h];
        src.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] gray = new int[pixels.length];
        int[] inverse = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            gray[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            inverse[i] = 255 - gray[i];
        }
        int[] blurred = boxBlur(inverse, w, h, Math.max(1, level));
        for (int i = 0; i < pixels.length; i++) {
            int v = blurred[i] >= 255 ? 255 : Math.min(255, gray[i] * 255 / (255 - blurred[i]));
            pixels[i] = Color.argb(Color.alpha(pixels[i]), v, v, v);
        }
        dst.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Softens the outline of a cut-out in place: within edge pixels of a transparent pixel, the alpha
     * takes its blur of the given radius where that is lower.
     */
    public static void nativeEdgeBlur(Bitmap bitmap, int edge, int radius) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] alpha = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) alpha[i] = Color.alpha(pixels[i]);
        int[] near = boxBlur(alpha, w, h, edge);
        int[] blurred = boxBlur(alpha, w, h, radius);
        for (int i = 0; i < pixels.length; i++) {
            if (near[i] < 255 && blurred[i] < alpha[i]) pixels[i] = (pixels[i] & 0xffffff) | (blurred[i] << 24);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /** Mean over a (2r+1) square, edges clamped; one pass per direction with running sums. */
    private static int[] boxBlur(int[] in, int w, int h, int r) {
        int[] tmp = new int[in.length], out = new int[in.length];
        for (int y = 0; y < h; y++) blurLine(in, tmp, y * w, 1, w, r);
        for (int x = 0; x < w; x++) blurLine(tmp, out, x, w, h, r);
        return out;
    }

    private static void blurLine(int[] in, int[] out, int start, int stride, int n, int r) {
        long sum = 0;
        for (int i = -r; i <= r; i++) sum += in[start + Math.min(n - 1, Math.max(0, i)) * stride];
        for (int i = 0; i < n; i++) {
            out[start + i * stride] = (int) (sum / (2 * r + 1));
            sum += in[start + Math.min(n - 1, i + r + 1) * stride] - in[start + Math.max(0, i - r) * stride];
        }
    }
}
