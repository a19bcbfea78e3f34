/*
 * Records that the privacy terms were accepted and that tutorials should show, then picks the next
 * screen. VIP users, and users who already entered the guide, go home. Everyone else goes to the
 * guide.
 */
package app.listener;

import android.view.View;

import com.sysalor.common.util.SPUtil;
import com.sysalor.faceplus.App;
import com.sysalor.faceplus.ui.activity.PrivacyTipsActivity;

public final class PrivacyConfirmClickListener implements View.OnClickListener {
    public final PrivacyTipsActivity activity;

    public PrivacyConfirmClickListener(PrivacyTipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        SPUtil.setSP("confirm_privacy", true);
        SPUtil.setSP("show_Tutorials", true);
        if (App.getApp().isVip()) {
            PrivacyTipsActivity.navigateToHome(activity);
        } else {
            // The flag defaults to false, so a first-time non-VIP user with no stored value is
            // sent to the guide.
            if (SPUtil.getSP("sp_has_enter_guide", false)) {
                PrivacyTipsActivity.navigateToHome(activity);
            } else {
                PrivacyTipsActivity.navigateToGuide(activity);
            }
        }
    }
}
