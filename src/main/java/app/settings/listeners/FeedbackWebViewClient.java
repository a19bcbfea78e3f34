package app.settings.listeners;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysalor.faceplus.ui.activity.settings.FeedbackWebActivity;
import com.hilyfux.gles.R;

/**
 * Replaces the feedback page with the no-network layout whenever the WebView reports a main page load error.
 */
public class FeedbackWebViewClient
        extends WebViewClient {

    public final FeedbackWebActivity activity;


    public FeedbackWebViewClient(FeedbackWebActivity ctx) {
        super();
        activity = ctx;
    }


    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // The callback also fires for subresources; only a main page failure shows the no-network layout.
        if (!request.isForMainFrame()) {
            return;
        }
        activity.noNetLayout
                 .setVisibility(View.VISIBLE);
        activity.noNetText
                .setText(R.string.request_exception);
    }
}
