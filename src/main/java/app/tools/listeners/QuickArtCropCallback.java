package app.tools.listeners;

import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity;
import com.yalantis.ucrop.view.TransformImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Crop view listener. Only load completion and failure matter; the other callbacks are empty.
 */
public final class QuickArtCropCallback
        implements TransformImageView.TransformImageListener {

    public final QuickArtCartoonEditActivity activity;


    public QuickArtCropCallback(QuickArtCartoonEditActivity ctx) {
        activity = ctx;
    }


    @Override
    public void onRotate(float angle) {}

    @Override
    public void onLoadComplete() {
        activity.hideLoadingAndEnableButtons();
    }


    @Override
    public void onScale(float dx) {}

    @Override
    public void onLoadFailure(Exception ex) {
        Intrinsics.checkNotNullParameter(ex, "e");
        activity.hideLoadingAndEnableButtons();
        // Only a failure sets imageLoaded to true. A successful load leaves it unchanged.
        activity.imageLoaded.set(true);
    }
}
