/*
 * Shows or hides the loading overlay of a GalleryDetailActivity, run as a Runnable with the choice
 * fixed at construction. With showAnimation true it restarts the animation and makes the overlay
 * visible; with false it only hides the overlay. Each view lookup may return null and is then
 * skipped, and any Throwable is caught and printed, so run never throws.
 */
package app.gallery.tabs;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.common.view.AnimationView;
import com.sysalor.faceplus.R;
import com.sysalor.faceplus.ui.activity.gallery.GalleryDetailActivity;

public final class LoadingAnimationRunnable
        implements Runnable {

    public final GalleryDetailActivity activity;
    public final boolean showAnimation;


    public LoadingAnimationRunnable(GalleryDetailActivity ctx, boolean show) {
        activity = ctx;
        showAnimation = show;
    }


    @Override
    public final void run() {
        try {
            // A running animation is cancelled in both cases, so the hide branch does not leave it
            // playing behind a hidden overlay and the show branch starts from a stopped view.
            AnimationView lavLoading = (AnimationView) activity.findCachedView(R.id.lav_loading);
            if (lavLoading != null) {
                boolean animating = lavLoading.isAnimating();
                if (animating) {
                    AnimationView lavLoading2 = (AnimationView) activity.findCachedView(R.id.lav_loading);
                    if (lavLoading2 != null) {
                        lavLoading2.cancelAnimation();
                    }
                }
            }
            if (this.showAnimation) {
                AnimationView lavLoading3 = (AnimationView) activity.findCachedView(R.id.lav_loading);
                if (lavLoading3 != null) {
                    lavLoading3.setAnimation("anim/image_scroll_anime.json");
                }

                AnimationView lavLoading4 = (AnimationView) activity.findCachedView(R.id.lav_loading);
                if (lavLoading4 != null) {
                    lavLoading4.playAnimation();
                }

                ConstraintLayout clImageScrollAnime = (ConstraintLayout) activity.findCachedView(R.id.cl_image_scroll_anime);
                if (clImageScrollAnime != null) {
                    clImageScrollAnime.setVisibility(View.VISIBLE);
                }
            } else {
                // GONE also drops the overlay from layout, not just from sight.
                ConstraintLayout clImageScrollAnime = (ConstraintLayout) activity.findCachedView(R.id.cl_image_scroll_anime);
                if (clImageScrollAnime != null) {
                    clImageScrollAnime.setVisibility(View.GONE);
                }
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }
}
