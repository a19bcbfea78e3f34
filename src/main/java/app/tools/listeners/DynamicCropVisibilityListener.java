/*
 * Mirrors the crop view's press state onto the binding's arrow: pressing shows it, releasing makes
 * it INVISIBLE, which keeps its layout space.
 */
package app.tools.listeners;

import android.widget.ImageView;

import app.binding.ResultItemBinding;
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity;

public final class DynamicCropVisibilityListener
        implements com.yalantis.ucrop.view.GestureCropImageView.PressListener {

    public final DynamicCropActivity activity;


    public DynamicCropVisibilityListener(DynamicCropActivity ctx) {
        activity = ctx;
    }


    @Override
    public final void onPressChanged(boolean isPressed) {
        {
            if (isPressed) {
                ResultItemBinding binding = activity.binding;
                // A missing binding or arrow makes the call return with no change, so a press
                // before the binding exists shows nothing.
                if (binding == null
                        || (binding.arrowView) == null)
                    return;
                ImageView it = binding.arrowView;
                it.setVisibility(ImageView.VISIBLE);
            } else {
                ResultItemBinding binding = activity.binding;
                if (binding == null
                        || (binding.arrowView) == null)
                    return;
                ImageView it = binding.arrowView;
                it.setVisibility(ImageView.INVISIBLE);
            }
        }
    }
}
