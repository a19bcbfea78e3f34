// Stand-in for Google Mobile Ads (play-services-ads): it needs Google Play services and the network, and this app shows no ads here.
package com.google.android.gms.ads.nativead;

import com.google.android.gms.ads.ResponseInfo;

public abstract class NativeAd {
    public abstract ResponseInfo getResponseInfo();
}
