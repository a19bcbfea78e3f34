/*
 * Shows the source image and original label while the crop view reports a press, and hides them
 * again when the press ends.
 */
package app.tools.listeners;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.R;
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity;

public final class QuickArtSourceVisibilityListener
        implements com.yalantis.ucrop.view.GestureCropImageView.PressListener {

    public final QuickArtCartoonEditActivity activity;


    public QuickArtSourceVisibilityListener(QuickArtCartoonEditActivity ctx) {
        activity = ctx;
    }


    @Override
    public final void onPressChanged(boolean isVisible) {
        {
            // Each view is null-checked on its own, so a missing view is skipped without stopping
            // the other.
            if (isVisible) {
                ImageView sourceImage = (AppCompatImageView)
                        activity.findCachedView(R.id.iv_source_image);
                if (sourceImage != null) {
                    sourceImage.setVisibility(View.VISIBLE);
                }

                TextView originalText = (AppCompatTextView)
                        activity.findCachedView(R.id.tv_original);
                if (originalText != null) {
                    originalText.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView sourceImage = (AppCompatImageView)
                        activity.findCachedView(R.id.iv_source_image);
                if (sourceImage != null) {
                    // On release the image becomes INVISIBLE and keeps its layout space while the
                    // label becomes GONE and gives its space up; both match what
                    // QuickArtTouchListener sets on ACTION_UP.
                    sourceImage.setVisibility(View.INVISIBLE);
                }

                TextView originalText = (AppCompatTextView)
                        activity.findCachedView(R.id.tv_original);
                if (originalText != null) {
                    originalText.setVisibility(View.GONE);
                }
            }

        }
    }
}
