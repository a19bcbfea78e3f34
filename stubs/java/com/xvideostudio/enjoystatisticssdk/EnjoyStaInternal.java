// Stand-in for the maker's statistics SDK (not on Maven; it reports to the maker's servers). The device
// id is a random UUID made when the app starts the SDK (empty before); events are only logged.
package com.xvideostudio.enjoystatisticssdk;

import android.content.Context;
import android.util.Log;

import java.util.UUID;

public final class EnjoyStaInternal {
    private static final EnjoyStaInternal instance = new EnjoyStaInternal();
    private String uuid = "";

    public static EnjoyStaInternal getInstance() {
        return instance;
    }

    public void init(Context context) {
        uuid = UUID.randomUUID().toString();
    }

    public String getUuid(boolean create) {
        return uuid;
    }

    public void eventRegisterDevice(Object extra) {
        Log.d("EnjoySta", "register " + uuid);
    }

    public void eventReportActiveDevice() {
        Log.d("EnjoySta", "active");
    }

    public void eventReportNormal(String event) {
        Log.d("EnjoySta", event);
    }

    public void eventReportGpInstallReferrer(String referrer) {
        Log.d("EnjoySta", "referrer " + referrer);
    }

    public void eventReportPurchase(String orderId, String sku, long purchaseTime, String token, String appsFlyerUid) {
        Log.d("EnjoySta", "purchase " + orderId + " " + sku);
    }
}
