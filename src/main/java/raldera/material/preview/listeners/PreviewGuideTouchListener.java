/*
 * Dismisses the preview's guide overlay on the first touch and consumes every touch event on the
 * view it is attached to.
 */
package raldera.material.preview.listeners;

import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.common.view.AnimationView;
import com.sysalor.faceplus.R;
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewFragment;

import kotlin.jvm.internal.Intrinsics;

public final class PreviewGuideTouchListener implements View.OnTouchListener {

    public final MaterialPreviewFragment fragment;

    public PreviewGuideTouchListener(MaterialPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkNotNullExpressionValue(event, "event");
        // Action 0 is MotionEvent.ACTION_DOWN, so the overlay hides as soon as a finger lands;
        // move and up events do nothing here.
        if (event.getAction() == 0) {
            AnimationView lav_guide_anim = (AnimationView) this.fragment._$_findCachedViewById(R.id.lav_guide_anim);
            if (lav_guide_anim != null) {
                lav_guide_anim.cancelAnimation();
            }
            ConstraintLayout cl_guide_anim = (ConstraintLayout) this.fragment._$_findCachedViewById(R.id.cl_guide_anim);
            Intrinsics.checkNotNullExpressionValue(cl_guide_anim, "cl_guide_anim");
            // Visibility 8 is View.GONE, so the overlay also stops taking layout space.
            cl_guide_anim.setVisibility(8);
        }
        // Returning true for every event claims the whole gesture, so the attached view's own
        // click handling and parent interception do not receive these touches.
        return true;
    }

}
