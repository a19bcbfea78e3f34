/*
 * Sends a view click on VipRemoveAdTipsActivity through onBackPressed, so that control behaves the
 * same as the system back key.
 */
package vip.promotion.click;

import android.view.View;

import com.sysalor.faceplus.ui.activity.vip.VipRemoveAdTipsActivity;

public final class VipRemoveAdTipsBackListener implements View.OnClickListener {
    public final VipRemoveAdTipsActivity activity;

    public VipRemoveAdTipsBackListener(VipRemoveAdTipsActivity vipRemoveAdTipsActivity) {
        this.activity = vipRemoveAdTipsActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
