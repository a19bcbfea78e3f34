/*
 * Sends a tap on its view to the language settings activity's onBackPressed, the same path the
 * back key takes.
 */
package app.listener;

import android.view.View;

import com.sysalor.faceplus.ui.activity.SettingsLanguageActivity;

public final class SettingsBackClickListener implements View.OnClickListener {
    public final SettingsLanguageActivity activity;

    public SettingsBackClickListener(SettingsLanguageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        activity.onBackPressed();
    }
}
