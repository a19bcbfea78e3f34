package app.util.retouch;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.aiservice.AiServiceConfig;

import kotlin.jvm.internal.Intrinsics;

/**
 * Reads strings from the "Retouch" preferences; an empty key or any error yields the default value.
 */
public final class RetouchPrefs {

    public static final String getString(String key, String defValue) {
        try {
            // A null or empty key returns defValue without opening the preferences.
            if (TextUtils.isEmpty(key)) return defValue;

            SharedPreferences retouch = AiServiceConfig.context.getSharedPreferences("Retouch", Context.MODE_PRIVATE);
            Intrinsics.checkNotNullExpressionValue(retouch, "getContext()\n           …ME, Context.MODE_PRIVATE)");

            // Any exception while reading falls through to the defValue return below.
            return retouch.getString(key, defValue);
        } catch (Exception e) {

        }
        return defValue;
    }
}
