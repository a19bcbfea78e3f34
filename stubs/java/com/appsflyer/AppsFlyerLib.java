// Stand-in for the AppsFlyer SDK (af-android-sdk is served, but it is a network attribution SDK that
// needs a dev key and Google Play): a random id per run, events are only logged.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.UUID;

public final class AppsFlyerLib {
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private final String uid = UUID.randomUUID().toString();

    public static AppsFlyerLib getInstance() {
        return instance;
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
