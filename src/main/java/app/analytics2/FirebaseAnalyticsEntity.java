/*
 * Forwards analytics events to Firebase Analytics and logs them with Timber, the same way
 * FaceJoyAnalytics does. The page hooks are no-ops.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import com.sysalor.common.analytics.AnalyticsEntity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

import timber.log.Timber;

public final class FirebaseAnalyticsEntity implements AnalyticsEntity {

    @Override
    public void onPageStart(Context context, String pageName) {
    }

    @Override
    public void onPageEnd(Context context, String pageName) {
    }

    @Override
    public void analysis(Context context, String event, String label, Map<String, String> map) {
        Timber.tag("埋点统计").d("-------------->");
        Timber.tag("埋点统计").d(event);
        Timber.tag("埋点统计").d("属性:");
        Bundle bundle = new Bundle();
        // The map must be non-null. Every value is stored as a string, so numeric attributes reach
        // Firebase as text.
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
            Timber.tag("埋点统计").d(new StringBuilder().append(key).append(" : ").append(map.get(key)).toString());
        }

        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    @Override
    public void analysis(Context context, String event) {
        Timber.tag("埋点统计").d(event);
        FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
    }
}
