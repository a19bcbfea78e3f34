/*
 * Handles two taps on the remove-ads screen held in target. Mode 0 records that first use is over,
 * opens the privacy tips screen and closes this one. Mode 1 opens the subscription screen for a
 * result. Any other mode throws a NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.sysalor.common.util.SPUtil;
import com.sysalor.faceplus.ui.activity.PrivacyTipsActivity;
import com.sysalor.faceplus.ui.activity.RemoveAdsActivity;
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * 移出广告列表
 */
public final class RemoveAdsClickListener implements View.OnClickListener {

    /**
     * 模式
     * 0:进入隐私提示
     * 1:点击订阅
     */
    public final int mode;

    /**
     * 目标
     */
    public final Object target;

    /**
     * @param mode   模式
     * @param target 目标
     */
    public RemoveAdsClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                // first_use is written as false before navigating, so the flag is stored even
                // though this activity then finishes.
                SPUtil.setSP("first_use", Boolean.FALSE);
                ((RemoveAdsActivity) target).startActivity(new Intent((RemoveAdsActivity)target, PrivacyTipsActivity.class));

                ((RemoveAdsActivity) target).finish();
                break;
            case 1:
                Activity activity = (RemoveAdsActivity) target;

                Intrinsics.checkNotNullParameter(activity, "activity");
                Intent intent = new Intent(activity, VipMainSubscriptionActivity.class);
                // The intent carries 10003 under "intent_click_position". 23001 is the request
                // code that comes back to this activity's result callback.
                intent.putExtra("intent_click_position", 10003);
                activity.startActivityForResult(intent, 23001);

                break;
            default:
                throw null;
        }
    }
}
