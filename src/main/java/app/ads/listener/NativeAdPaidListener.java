/*
 * Reports paid-impression revenue for a native ad. Each paid event from the NativeAd goes to
 * BitmapUtils.reportPaidEvent with the ad's ResponseInfo and the placement of the load result the
 * ad came from.
 */
package app.ads.listener;

import com.sysalor.ad.adbase.AdResult;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;

import app.util.BitmapUtils;

import z.s.b.o;

public final class NativeAdPaidListener implements OnPaidEventListener {
    public final AdResult.SuccessAdResult successResult;
    public final NativeAd nativeAd;

    public NativeAdPaidListener(NativeAd nativeAd, AdResult.SuccessAdResult successResult) {
        this.nativeAd = nativeAd;
        this.successResult = successResult;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        o.d(value, "it");
        // Read at event time from the native ad itself, so this listener caches no response info.
        ResponseInfo responseInfo = this.nativeAd.getResponseInfo();
        String placement = this.successResult.getAdBean().getPlacement();
        o.d(placement, "successResult.adBean.placement");
        BitmapUtils.reportPaidEvent(value, responseInfo, placement);
    }
}
