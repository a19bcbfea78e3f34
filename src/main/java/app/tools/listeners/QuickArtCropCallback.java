/*
 * Reacts to crop view load events for QuickArtCartoonEditActivity: success and failure both hide
 * loading and re-enable buttons, and imageLoaded records which one happened. Rotation and scale
 * are ignored.
 */
package app.tools.listeners;

import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity;
import com.yalantis.ucrop.view.TransformImageView;

import kotlin.jvm.internal.Intrinsics;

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
        // Buttons are re-enabled before the flag is set, so both paths leave the screen usable.
        activity.hideLoadingAndEnableButtons();
        activity.imageLoaded.set(true);
    }


    @Override
    public void onScale(float dx) {}

    @Override
    public void onLoadFailure(Exception ex) {
        Intrinsics.checkNotNullParameter(ex, "e");
        activity.hideLoadingAndEnableButtons();
        // Only a successful load sets imageLoaded to true. A failure sets it to false.
        activity.imageLoaded.set(false);
    }
}
