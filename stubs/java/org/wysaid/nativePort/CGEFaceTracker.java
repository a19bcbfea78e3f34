// Stand-in for the maker's build of gpuimage-plus (org.wysaid; not on Maven, native code with models).
// The matting here takes the masks it is given as the matte, and the inpainting fills the masked pixels
// from their unmasked neighbours, ring by ring.
package org.wysaid.nativePort;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

public class CGEFaceTracker {
    public long mNativeAddress;

    public static CGEFaceTracker createFaceTracker() {
        return new CGEFaceTracker();
    }

    public void release() {}

    /** The person matte: the segmentation mask, scaled to the image, as an alpha mask (null without one). */
    public Bitmap nativeAutoMatting(long address, Context context, Bitmap image, Bitmap mask) {
        if (mask == null) return null;
        return Bitmap.createScaledBitmap(mask, image.getWidth(), image.getHeight(), true);
    }

    /** The matte from a trimap: its brightness, so white is kept, black dropped and grey half kept. */
    public Bitmap nativeManualMatting(long address, Context context, Bitmap image, Bitmap trimap) {
        return Bitmap.createScaledBitmap(trimap, image.getWidth(), image.getHeight(), true);
    }

    /** The bounding box (left, top, right, bottom) of the mask's set pixels. */
    public int[] nativeGetROI(long address, Context context, Bitmap mask) {
        int w = mask.getWidth(), h = mask.getHeight();
        int[] pixels = new int[w * h];
        mask.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = 0, bottom = 0;
        for (int i = 0; i < pixels.length; i++) {
            if (!isSet(pixels[i])) continue;
            int x = i % w, y = i / w;
            left = Math.min(left, x);
            top = Math.min(top, y);
            right = Math.max(right, x + 1);
            bottom = Math.max(bottom, y + 1);
        }
        return right == 0 ? new int[]{0, 0, 0, 0} : new int[]{left, top, right, bottom};
    }

    public Bitmap nativeInpaint(long address, Bitmap image, Bitmap mask) {
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        Bitmap scaledMask = Bitmap.createScaledBitmap(mask, w, h, false);
        int[] maskPixels = new int[w * h];
        scaledMask.getPixels(maskPixels, 0, w, 0, 0, w, h);
        boolean[] hole = new boolean[w * h];
        int holes = 0;
        for (int i = 0; i < hole.length; i++) if (hole[i] = isSet(maskPixels[i])) holes++;
        while (holes > 0 && holes < hole.length) {
            boolean[] next = hole.clone();
            for (int i = 0; i < hole.length; i++) {
                if (!hole[i]) continue;
                int x = i % w, y = i / w, n = 0, r = 0, g = 0, b = 0;
                for (int j : new int[]{x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1}) {
                    if (j < 0 || hole[j]) continue;
                    n++;
                    r += Color.red(pixels[j]);
                    g += Color.green(pixels[j]);
                    b += Color.blue(pixels[j]);
                }
                if (n == 0) continue;
                pixels[i] = Color.rgb(r / n, g / n, b / n);
                next[i] = false;
                holes--;
            }
            hole = next;
        }
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
    }

    /** A mutable copy of the image whose alpha is the matte's brightness. */
    public Bitmap applyMask(Bitmap image, Bitmap matte) {
        int w = image.getWidth(), h = image.getHeight();
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        if (matte != null) {
            int[] alpha = new int[w * h];
            Bitmap.createScaledBitmap(matte, w, h, true).getPixels(alpha, 0, w, 0, 0, w, h);
            for (int i = 0; i < pixels.length; i++) pixels[i] = (pixels[i] & 0xffffff) | (level(alpha[i]) << 24);
        }
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    private static int level(int color) {
        return Color.alpha(color) * Math.max(Color.red(color), Math.max(Color.green(color), Color.blue(color))) / 255;
    }

    private static boolean isSet(int color) {
        return level(color) > 127;
    }
}
