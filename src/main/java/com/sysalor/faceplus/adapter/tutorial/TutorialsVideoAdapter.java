/*
 * Shows TutorialBean rows through one of two item providers chosen by a single mode flag, and lets
 * callers return a row's video to its idle state. Every row gets type 1 when firstFrameMode is
 * true and type 2 otherwise, and getItemProvider returns the registered provider for that type.
 * resetItemVideo finds the views of the row bound at a position, halts its TextureVideoView, makes
 * the video transparent and shows the first-frame image again.
 */
package com.sysalor.faceplus.adapter.tutorial;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.sysalor.common.bean.TutorialBean;
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.tutorial.video.TutorialVideoProvider;
import app.tutorial.video.TutorialVideoProvider2;

import java.util.List;

import androidx.core.view.ViewCompat;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TutorialsVideoAdapter extends BaseProviderMultiAdapter<TutorialBean> {
    /**
     * Changing this after construction changes the type that getItemType reports. It does not change the
     * flag already given to TutorialVideoProvider.
     */
    public boolean firstFrameMode;
    public TutorialsVideoAdapter(boolean firstFrameMode) {
        this.firstFrameMode = firstFrameMode;
        // Both providers are registered, but getItemType gives every row the same type. So only one of them
        // is used: TutorialVideoProvider when firstFrameMode is true, otherwise
        // TutorialVideoProvider2.
        this.addItemProvider(new TutorialVideoProvider(firstFrameMode, this));
        this.addItemProvider(new TutorialVideoProvider2(this));
    }

    @Override
    protected int getItemType(@NotNull List<? extends TutorialBean> data, int position) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The data and the position are ignored, and the type depends only on the flag, so every
        // row in the list uses the same provider.
        return firstFrameMode ? 1 : 2;
    }

    @Override
    public BaseItemProvider<TutorialBean> getItemProvider(int viewType) {
        return super.getItemProvider(viewType);
    }

    /**
     * Only a row that is currently bound has views to find. If getViewByPosition finds no view,
     * the null checks below skip each step that needs it.
     */
    public final void resetItemVideo(int position) {
        // Uses the same type number that getItemType returns, so exactly one of the branches below matches
        // the current mode.
        BaseItemProvider<TutorialBean> tutorialBeanBaseItemProvider = this.getItemProvider(firstFrameMode ? 1 : 2);

        // In first-frame mode the steps run in this order: cancel any animation on the image,
        // pause playback, hide the video with alpha 0, then show the image fully opaque.
        // Cancelling first means an unfinished animation cannot keep changing the image's alpha
        // after the values set below.
        if (tutorialBeanBaseItemProvider instanceof TutorialVideoProvider) {
            TutorialVideoProvider firstFrameProvider = (TutorialVideoProvider) tutorialBeanBaseItemProvider;
            int index = position;
            View foundView;
            if (firstFrameProvider.adapter != null) {
                foundView = firstFrameProvider.adapter.getViewByPosition(index, R.id.iv_video_first_frame);
            } else {
                foundView = null;
            }
            AppCompatImageView firstFrameImage;
            if (foundView instanceof AppCompatImageView) {
                firstFrameImage = (AppCompatImageView) foundView;
            } else {
                firstFrameImage = null;
            }

            AppCompatImageView view = firstFrameImage;
            if (firstFrameProvider.adapter != null) {
                foundView = firstFrameProvider.adapter.getViewByPosition(index, R.id.texture_video);
            } else {
                foundView = null;
            }
            TextureVideoView videoViewOrNull;
            if (foundView instanceof TextureVideoView) {
                videoViewOrNull = (TextureVideoView) foundView;
            } else {
                videoViewOrNull = null;
            }

            TextureVideoView textureVideoView = videoViewOrNull;
            if (view != null) {
                ViewCompat.animate(view).cancel();
            }

            if (textureVideoView != null) {
                // Any exception from isPlaying or pause is swallowed, so the alpha and visibility
                // changes below still run.
                try {
                    if (textureVideoView.isPlaying()) {
                        textureVideoView.pause();
                    }
                } catch (Exception ignored) {
                }
            }

            if (textureVideoView != null) {
                textureVideoView.setAlpha(0.0F);
            }

            if (view != null) {
                view.setAlpha(1.0F);
            }

            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

        // For the second provider, the first-frame image is shown, the video and its CardView are
        // both made transparent, and playback is stopped rather than paused.
        if (tutorialBeanBaseItemProvider instanceof TutorialVideoProvider2) {
            TutorialVideoProvider2 videoProvider2 = (TutorialVideoProvider2) tutorialBeanBaseItemProvider;
            int index = position;
            // All three views are looked up through the provider's adapter for the same position
            // before any of them is changed.
            View foundView = videoProvider2.adapter.getViewByPosition(index, R.id.card_view);
            CardView cardViewOrNull;
            if (foundView instanceof CardView) {
                cardViewOrNull = (CardView) foundView;
            } else {
                cardViewOrNull = null;
            }

            CardView cardView = cardViewOrNull;

            foundView = videoProvider2.adapter.getViewByPosition(index, R.id.texture_video);
            TextureVideoView videoViewOrNull;
            if (foundView instanceof TextureVideoView) {
                videoViewOrNull = (TextureVideoView) foundView;
            } else {
                videoViewOrNull = null;
            }

            TextureVideoView textureVideoView = videoViewOrNull;

            foundView = videoProvider2.adapter.getViewByPosition(index, R.id.iv_video_first_frame);
            AppCompatImageView firstFrameImage;
            if (foundView instanceof AppCompatImageView) {
                firstFrameImage = (AppCompatImageView) foundView;
            } else {
                firstFrameImage = null;
            }

            AppCompatImageView view = firstFrameImage;

            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }

            if (textureVideoView != null) {
                textureVideoView.setAlpha(0.0F);
            }

            if (cardView != null) {
                cardView.setAlpha(0.0F);
            }

            if (textureVideoView != null) {
                try {
                    // stop runs only after the views are hidden. An exception from it is
                    // swallowed, so the hidden state stays in effect.
                    textureVideoView.stop();
                } catch (Exception ignored) {
                }
            }
        }

    }
}
