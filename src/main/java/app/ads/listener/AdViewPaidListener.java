/*
 * Reports paid-impression revenue for a banner ad. When the AdView fires a paid event, the AdValue
 * goes to BitmapUtils.reportPaidEvent along with the view's ResponseInfo and the placement from
 * the successful load result.
 */
package app.ads.listener;

import com.sysalor.ad.adbase.AdResult;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import app.util.BitmapUtils;

import z.s.b.o;

public final class AdViewPaidListener implements OnPaidEventListener {
    public final AdResult.SuccessAdResult successResult;
    public final AdView adView;

    public AdViewPaidListener(AdView adView, AdResult.SuccessAdResult successResult) {
        this.adView = adView;
        this.successResult = successResult;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        o.d(value, "it");
        // Response info is fetched when the event fires rather than held from construction.
        ResponseInfo responseInfo = this.adView.getResponseInfo();
        String placement = this.successResult.getAdBean().getPlacement();
        o.d(placement, "successResult.adBean.placement");
        BitmapUtils.reportPaidEvent(value, responseInfo, placement);
    }
}
