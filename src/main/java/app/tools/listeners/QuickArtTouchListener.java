/*
 * When a touch ends, hides the source image and original label, then passes every event on to the
 * activity's callSuperTouchEvent and returns its answer as the consumed flag. This yields the same
 * hidden state as QuickArtSourceVisibilityListener's release branch.
 */
package app.tools.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.R;
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity;

import kotlin.jvm.internal.Intrinsics;

public final class QuickArtTouchListener
        implements View.OnTouchListener {

    public final QuickArtCartoonEditActivity activity;


    public QuickArtTouchListener(QuickArtCartoonEditActivity ctx) {
        activity = ctx;
    }


    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // 1 == MotionEvent.ACTION_UP
        if (event.getAction() == 1) {
            // INVISIBLE here and GONE below match that listener's release branch, so either path
            // leaves the same layout.
            ImageView sourceImage = (AppCompatImageView)
                    activity.findCachedView(R.id.iv_source_image);
            if (sourceImage != null) {
                sourceImage.setVisibility(View.INVISIBLE);
            }

            TextView originalText = (AppCompatTextView)
                    activity.findCachedView(R.id.tv_original);
            if (originalText != null) {
                originalText.setVisibility(View.GONE);
            }
        }

        // Called for every action, so only up events are changed here and all others pass through
        // as they were.
        return activity.callSuperTouchEvent(event);
    }
}
