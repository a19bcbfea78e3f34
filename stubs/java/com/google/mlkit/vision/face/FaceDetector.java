// Stand-in for ML Kit face detection (face-detection is not served here, and its model is native).
// This detector finds skin: it samples the image on a grid, takes the samples whose colour lies in the
// usual skin range of YCbCr, and when they make up at least 2% of the image it reports one face, the box
// around them.
package com.google.mlkit.vision.face;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.util.ArrayList;
import java.util.List;

public final class FaceDetector {
    public Task<List<Face>> process(InputImage image) {
        Bitmap bitmap = image.getBitmapInternal();
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int step = Math.max(1, Math.max(w, h) / 128);
        int left = w, top = h, right = 0, bottom = 0, skin = 0, total = 0;
        for (int y = 0; y < h; y += step) {
            for (int x = 0; x < w; x += step) {
                total++;
                if (isSkin(bitmap.getPixel(x, y))) {
                    skin++;
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, Math.min(w, x + step));
                    bottom = Math.max(bottom, Math.min(h, y + step));
                }
            }
        }
        List<Face> faces = new ArrayList<>();
        if (skin > 0 && skin * 50 >= total) {
            faces.add(new Face(new Rect(left, top, right, bottom)));
        }
        return Tasks.forResult(faces);
    }

    private static boolean isSkin(int color) {
        if (Color.alpha(color) < 128) return false;
        int r = Color.red(color), g = Color.green(color), b = Color.blue(color);
        double cb = 128 - 0.168736 * r - 0.331264 * g + 0.5 * b;
        double cr = 128 + 0.5 * r - 0.418688 * g - 0.081312 * b;
        return cb >= 77 && cb <= 127 && cr >= 133 && cr <= 173;
    }

    // Nothing native is held here.
    public void close() {
    }
}
