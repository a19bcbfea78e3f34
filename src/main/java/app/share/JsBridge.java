/*
 * Exposes a back() method to JavaScript in a WebView. The method logs the call and finishes the
 * activity it was built with.
 */
package app.share;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import timber.log.Timber;

public class JsBridge {
    public Activity activity;

    public JsBridge(Activity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void back() {
        Object[] args = new Object[0];
        Timber.d("back", args);
        this.activity.finish();
    }
}
