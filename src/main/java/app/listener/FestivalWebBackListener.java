/*
 * Sends a tap on its view to the web activity's onBackPressed, so the tap takes the same path as
 * the back key.
 */
package app.listener;

import android.view.View;

import com.sysalor.faceplus.ui.activity.FestivalWebActivity;

public final class FestivalWebBackListener implements View.OnClickListener {
    public final FestivalWebActivity activity;

    public FestivalWebBackListener(FestivalWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }
}
