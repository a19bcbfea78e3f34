/*
 * Hides the arrow when a touch ends, then lets the activity's handleTouch decide whether the event
 * is consumed. Works opposite DynamicCropVisibilityListener, which shows the arrow on press.
 */
package app.tools.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.binding.ResultItemBinding;
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity;

import kotlin.jvm.internal.Intrinsics;

public final class DynamicCropTouchListener
        implements View.OnTouchListener {

    public final DynamicCropActivity activity;


    public DynamicCropTouchListener(DynamicCropActivity ctx) {
        activity = ctx;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // 1 == MotionEvent.ACTION_UP
        boolean handled = event.getAction() == 1;

        if (handled) {
            ResultItemBinding binding = activity.binding;
            if (binding != null
                    && (binding.arrowView) != null) {
                ImageView it = binding.arrowView;
                it.setVisibility(View.INVISIBLE);
            }
        }

        // Delegation happens for every action, not only up, so downs and moves still reach the
        // activity.
        return activity.handleTouch(event);
    }
}
