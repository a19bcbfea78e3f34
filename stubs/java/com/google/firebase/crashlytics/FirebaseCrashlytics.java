// Stand-in for Firebase (the served SDK needs FirebaseApp, google-services values and the network):
// a recorded exception is logged.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void recordException(Throwable throwable) {
        Log.w("FirebaseCrashlytics", throwable);
    }
}
