// Stand-in for Firebase (the served SDK needs FirebaseApp, google-services values and the network):
// events are only logged; the app instance id is a random UUID per run.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public final class FirebaseAnalytics {
    private static final FirebaseAnalytics instance = new FirebaseAnalytics();
    private final String appInstanceId = UUID.randomUUID().toString().replace("-", "");

    public static FirebaseAnalytics getInstance(Context context) {
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        Log.d("FirebaseAnalytics", name + " " + params);
    }

    public void setUserId(String id) {
        Log.d("FirebaseAnalytics", "user " + id);
    }

    public Task<String> getAppInstanceId() {
        return Tasks.forResult(appInstanceId);
    }
}
