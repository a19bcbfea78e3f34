// Stand-in for the AppsFlyer SDK (af-android-sdk is served, but it is a network attribution SDK that
// needs a dev key and Google Play): a random id per run, events are only logged, and start() answers
// the attribution at once as an organic install.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private final String uid = UUID.randomUUID().toString();
    private AppsFlyerConversionListener listener;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.listener = listener;
        return this;
    }

    public void start(Context context) {
        if (listener != null) listener.onConversionDataSuccess(Collections.singletonMap("af_status", "Organic"));
    }

    public String getAppsFlyerUID(Context context) {
        return uid;
    }

    public void setCustomerUserId(String id) {
        Log.d("AppsFlyer", "user " + id);
    }

    public void logEvent(Context context, String event, Map<String, Object> values) {
        Log.d("AppsFlyer", event + " " + values);
    }
}
