// Stand-in for the segmentation models of the maker's native library (model files and a runtime that are not
// on Maven): 0 the person model, 1 the sky model. Without a runtime no model finds a mask.
package app.segmentation;

import org.wysaid.myUtils.CutOutSkyMobile;

public final class SegmentationModelFactory {
    private static final CutOutSkyMobile[] MODELS = {new CutOutSkyMobile(), new CutOutSkyMobile()};

    public static CutOutSkyMobile getInstance(int type) {
        return MODELS[type];
    }
}
