// Stand-in for the maker's build of gpuimage-plus (org.wysaid; not on Maven, native code with models).
// A segmentation model: it keeps its model path; there is no model runtime to load it into, so it finds no mask.
package org.wysaid.myUtils;

import android.content.Context;
import android.graphics.Bitmap;

public class CutOutSkyMobile {
    public String modelPath;
    public int inputSize = 512;

    public void load(Context context) {}

    public Bitmap segment(Bitmap image) {
        return null;
    }
}
