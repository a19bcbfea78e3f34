package com.sysalor.faceplus.adapter.tutorial;

import android.support.v4.media.session.MediaSessionCompat;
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

import u.i.i.s;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class TutorialsVideoAdapter extends BaseProviderMultiAdapter<TutorialBean> {
    /**
     * Changing this after construction changes the type that L reports. It does not change the
     * flag already given to TutorialVideoProvider.
     */
    public boolean firstFrameMode;
    public TutorialsVideoAdapter(boolean firstFrameMode) {
        this.firstFrameMode = firstFrameMode;
        // Both providers are registered, but L gives every row the same type. So only one of them
        // is used: TutorialVideoProvider when firstFrameMode is true, otherwise
        // TutorialVideoProvider2.
        this.J(new TutorialVideoProvider(firstFrameMode, this));
        this.J(new TutorialVideoProvider2(this));
    }

    @Override
    public int L(@NotNull List<? extends TutorialBean> data, int position) {
        Intrinsics.e(data, "data");
        return firstFrameMode ? 1 : 2;
    }

    /**
     * Returns the row at position to its idle look, with the video hidden and playback halted. A
     * view that is missing or of another type is skipped.
     */
    public final void resetItemVideo(int position) {
        // Uses the same type number that L returns, so exactly one of the branches below matches
        // the current mode.
        BaseItemProvider<TutorialBean> tutorialBeanBaseItemProvider = this.K(firstFrameMode ? 1 : 2);

        if (tutorialBeanBaseItemProvider instanceof TutorialVideoProvider) {
            TutorialVideoProvider firstFrameProvider = (TutorialVideoProvider) tutorialBeanBaseItemProvider;
            int index = position;
            View foundView;
            // The adapter may be null here, in which case no views are found and every later step
            // is skipped.
            if (firstFrameProvider.adapter != null) {
                foundView = firstFrameProvider.adapter.q(index, R.id.iv_video_first_frame);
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
                foundView = firstFrameProvider.adapter.q(index, R.id.texture_video);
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
                s.b(view).b();
            }

            if (textureVideoView != null) {
                // Any exception from the player is swallowed so that the remaining view resets
                // still run.
                try {
                    if (textureVideoView.isPlaying()) {
                        textureVideoView.pause();
                    }
                } catch (Exception ignored) {
                }
            }

            if (textureVideoView != null) {
                // The video becomes transparent and the first frame opaque, so the still image
                // covers the paused video.
                textureVideoView.setAlpha(0.0F);
            }

            if (view != null) {
                view.setAlpha(1.0F);
            }

            if (view != null) {
                MediaSessionCompat.N0(view, true);
            }
        }

        if (tutorialBeanBaseItemProvider instanceof TutorialVideoProvider2) {
            TutorialVideoProvider2 videoProvider2 = (TutorialVideoProvider2) tutorialBeanBaseItemProvider;
            int index = position;
            // Here adapter is not null-checked, so it must be set before this method is called.
            View foundView = videoProvider2.adapter.q(index, R.id.card_view);
            CardView cardViewOrNull;
            if (foundView instanceof CardView) {
                cardViewOrNull = (CardView) foundView;
            } else {
                cardViewOrNull = null;
            }

            CardView cardView = cardViewOrNull;

            foundView = videoProvider2.adapter.q(index, R.id.texture_video);
            TextureVideoView videoViewOrNull;
            if (foundView instanceof TextureVideoView) {
                videoViewOrNull = (TextureVideoView) foundView;
            } else {
                videoViewOrNull = null;
            }

            TextureVideoView textureVideoView = videoViewOrNull;

            foundView = videoProvider2.adapter.q(index, R.id.iv_video_first_frame);
            AppCompatImageView firstFrameImage;
            if (foundView instanceof AppCompatImageView) {
                firstFrameImage = (AppCompatImageView) foundView;
            } else {
                firstFrameImage = null;
            }

            AppCompatImageView view = firstFrameImage;

            if (view != null) {
                MediaSessionCompat.N0(view, true);
            }

            if (textureVideoView != null) {
                // The video and its card are both made transparent. In this mode playback is
                // stopped rather than paused.
                textureVideoView.setAlpha(0.0F);
            }

            if (cardView != null) {
                cardView.setAlpha(0.0F);
            }

            if (textureVideoView != null) {
                try {
                    textureVideoView.stop();
                } catch (Exception ignored) {
                }
            }
        }

    }
}
