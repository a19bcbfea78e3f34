/*
 * Handles taps on the VIP promotion subscription fragment held in target. Mode 0 leaves the
 * screen, and mode 1 starts a subscription purchase for the SKU the view model's SKU detail flow
 * holds at that moment. The purchase happens only when the flow exists and currently holds a
 * value. Any other mode throws a NullPointerException.
 */
package unnamed;

import kotlinx.coroutines.flow.StateFlow;

import android.view.View;

import app.download.DownloadInfo;
import com.sysalor.faceplus.ui.fragment.vip.BaseVipFragment;
import com.sysalor.faceplus.ui.fragment.vip.propaganda.VipPropagandaSubFragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * VIP推销订阅按钮点击事件
 */
public final class VipPurchaseClickListener implements View.OnClickListener {

    /**
     * 0:点击关闭
     * 1:点击购买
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
    public VipPurchaseClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((VipPropagandaSubFragment) target).goBack();
                break;
            case 1:
                StateFlow skuFlow = ((VipPropagandaSubFragment) target).getViewModel().getSkuDetailFlow();
                if (skuFlow != null) {
                    // The flow's current value is read once and not collected, so a tap before the
                    // details arrive does nothing. A value that is not a DownloadInfo fails the
                    // cast.
                    DownloadInfo it = (DownloadInfo) skuFlow.getValue();
                    if (it != null) {
                        BaseVipFragment fragment = (VipPropagandaSubFragment) target;
                        String sku = it.sku;
                        // A null sku throws a NullPointerException here, before pay is called.
                        Intrinsics.checkNotNullExpressionValue(sku, "it.sku");
                        // The purchase goes through the base fragment's pay, with the sku and the
                        // type "subs".
                        fragment.pay(sku, "subs");
                    }
                }
                break;
            default:
                throw null;
        }
    }
}
