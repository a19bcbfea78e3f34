/*
 * Sends a view click on VipPromotionActivity through onBackPressed, so that control behaves the
 * same as the system back key.
 */
package vip.promotion.click;

import android.view.View;

import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity;

public final class VipPromotionBackListener implements View.OnClickListener {
    public final VipPromotionActivity activity;

    public VipPromotionBackListener(VipPromotionActivity vipPromotionActivity) {
        this.activity = vipPromotionActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
