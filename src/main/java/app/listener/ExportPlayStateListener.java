/*
 * Keeps the play-state icon on the export screen in step with the video player's state callbacks.
 * State 5 shows the icon, and every other state hides it.
 */
package app.listener;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysalor.faceplus.R;
import com.sysalor.faceplus.ui.activity.ExportActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ExportPlayStateListener implements com.shuyu.gsyvideoplayer.listener.GSYStateUiListener {
    public final ExportActivity activity;
    public final Uri uri;

    public ExportPlayStateListener(ExportActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public final void onStateChanged(int i) {
        switch (i) {
            // Visibility is set outright rather than toggled, so repeated callbacks for the same
            // state leave the icon as it is.
            case 5: {
                ImageView iv_play_state = (AppCompatImageView) activity.findCachedView(R.id.iv_play_state);
                Intrinsics.checkNotNullExpressionValue(iv_play_state, "iv_play_state");
                iv_play_state.setVisibility(View.VISIBLE);
                break;
            }
            // Every state other than 5 lands here, so the icon stays hidden unless the latest
            // reported state is exactly 5.
            default: {
                ImageView iv_play_state = (AppCompatImageView) activity.findCachedView(R.id.iv_play_state);
                Intrinsics.checkNotNullExpressionValue(iv_play_state, "iv_play_state");
                iv_play_state.setVisibility(View.GONE);
                break;
            }
        }
    }
}
