/*
 * Turns the start button of the privacy screen on or off as the agree toggle flips. True gives
 * tv_start the agree background and makes it clickable, focusable and enabled. False gives it the
 * other background and clears all three. Each property is set after its own findCachedView lookup
 * and null check, so a missing view just skips that step.
 */
package app.listener;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.ui.activity.PrivacyTipsActivity;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.callback.ToggleListener;

public final class PrivacyAgreeListener implements ToggleListener {
    public final PrivacyTipsActivity activity;

    public PrivacyAgreeListener(PrivacyTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onToggle(boolean z) {
        // Both branches set the same four properties, so the button's state depends only on the
        // latest toggle and not on earlier ones.
        if (z) {
            AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findCachedView(com.sysalor.faceplus.R.id.tv_start);
            if (appCompatTextView != null) {
                appCompatTextView.setBackgroundResource(R.drawable.bg_privacy_agree);
            }
            TextView textView = (AppCompatTextView) activity.findCachedView(com.sysalor.faceplus.R.id.tv_start);
            if (textView != null) {
                textView.setClickable(true);
            }
            TextView textView2 = (AppCompatTextView) activity.findCachedView(com.sysalor.faceplus.R.id.tv_start);
            if (textView2 != null) {
                textView2.setFocusable(true);
            }
            TextView text_view = (AppCompatTextView) activity.findCachedView(com.sysalor.faceplus.R.id.tv_start);
            if (text_view != null) {
                text_view.setEnabled(true);
                // Returning here keeps the enabled branch from falling through into the disabling
                // code below.
                return;
            }
            return;
        }
        AppCompatTextView appCompatTextView2 = (AppCompatTextView) activity.findCachedView(com.sysalor.faceplus.R.id.tv_start);
        if (appCompatTextView2 != null) {
            appCompatTextView2.setBackgroundResource(R.drawable.bg_privacy_confuse);
        }
        TextView textView3 = (AppCompatTextView) activity.findCachedView(com.sysalor.faceplus.R.id.tv_start);
        if (textView3 != null) {
            textView3.setClickable(false);
        }
        TextView textView4 = (AppCompatTextView) activity.findCachedView(com.sysalor.faceplus.R.id.tv_start);
        if (textView4 != null) {
            textView4.setFocusable(false);
        }
        TextView text_view2 = (AppCompatTextView) activity.findCachedView(com.sysalor.faceplus.R.id.tv_start);
        if (text_view2 != null) {
            text_view2.setEnabled(false);
        }
    }
}
