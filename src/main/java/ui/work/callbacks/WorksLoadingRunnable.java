/*
 * Runnable that shows or hides the image scroll loading overlay of a works detail fragment,
 * depending on a flag fixed at construction. It first stops the loading animation if that
 * animation is playing. Then, to show, it loads the JSON animation, plays it and makes the
 * container visible; to hide, it sets only the container to GONE. Every view lookup is checked for
 * null, and any Throwable is printed rather than rethrown, so running after the views are gone
 * does not crash.
 */
package ui.work.callbacks;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.common.view.AnimationView;
import com.video.reface.app.faceplay.deepface.photo.R;
import com.sysalor.faceplus.ui.fragment.work.WorksDetailFragment;

public final class WorksLoadingRunnable implements Runnable {
    public final WorksDetailFragment fragment;
    /**
     * True shows the overlay and false hides it; it is fixed for the lifetime of this runnable.
     */
    public final boolean show;

    public WorksLoadingRunnable(WorksDetailFragment worksDetailFragment, boolean show) {
        fragment = worksDetailFragment;
        this.show = show;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            AnimationView animationView = (AnimationView) fragment._$_findCachedViewById(R.id.lav_loading);
            boolean animating = false;
            // animating becomes true only when the view exists and is playing.
            if (animationView != null && animationView.isAnimating()) {
                animating = true;
            }
            // Cancelling first makes a repeated show restart the animation from the loaded file
            // and makes hide stop it.
            if (animating) {
                AnimationView animationView2 = (AnimationView) fragment._$_findCachedViewById(R.id.lav_loading);
                if (animationView2 != null) {
                    animationView2.cancelAnimation();
                }
            }
            if (show) {
                AnimationView animationView3 = (AnimationView) fragment._$_findCachedViewById(R.id.lav_loading);
                if (animationView3 != null) {
                    // The animation asset is set again on every show before it is played.
                    animationView3.setAnimation("anim/image_scroll_anime.json");
                }
                AnimationView animationView4 = (AnimationView) fragment._$_findCachedViewById(R.id.lav_loading);
                if (animationView4 != null) {
                    animationView4.playAnimation();
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) fragment._$_findCachedViewById(R.id.cl_image_scroll_anime);
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            // Hide path: only the container is set to GONE; the animation was already cancelled
            // above if it was playing.
            ConstraintLayout constraintLayout2 = (ConstraintLayout) fragment._$_findCachedViewById(R.id.cl_image_scroll_anime);
            if (constraintLayout2 != null) {
                constraintLayout2.setVisibility(View.GONE);
            }
        } catch (Throwable th) {
            // A failure part way through is only printed, so the overlay can be left partly
            // updated.
            th.printStackTrace();
        }
    }
}
