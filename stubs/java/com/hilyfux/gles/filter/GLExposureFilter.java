// Stand-in for the maker's GL image library com.hilyfux.gles (not on Maven; it renders with OpenGL ES).
// Exposure ev scales each colour channel by 2^ev, as a colour filter.
package com.hilyfux.gles.filter;

import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

public class GLExposureFilter {
    private float exposure;

    public void setExposure(float exposure) {
        this.exposure = exposure;
    }

    public ColorFilter getColorFilter() {
        float scale = (float) Math.pow(2, exposure);
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(scale, scale, scale, 1f);
        return new ColorMatrixColorFilter(matrix);
    }
}
