/*
 * Shows a web page under a title bar. launch puts a URL and a title into the Intent as the "URL"
 * and "TITLE" extras, and onCreate reads them back, sets the title, configures the WebView and
 * loads the page. Views are fetched through a map kept per activity and keyed by view id.
 */
package com.sysalor.faceplus.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sysalor.common.view.NoCrashImageView;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.listener.FestivalWebBackListener;

import java.util.HashMap;

public final class FestivalWebActivity extends AppCompatActivity {
    public HashMap _$_findViewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_festival_web);
        TextView textView = (TextView) _$_findCachedViewById(R.id.tv_title);
        textView.setText(getIntent().getStringExtra("TITLE"));
        WebView webView2 = (WebView) _$_findCachedViewById(R.id.webView);
        WebSettings settings = webView2.getSettings();
        // JavaScript and DOM storage are turned on for the page, while file access stays off, so
        // the page cannot open local files through file URLs.
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setDomStorageEnabled(true);
        WebView webViewForUrl = (WebView) _$_findCachedViewById(R.id.webView);
        String stringExtra = getIntent().getStringExtra("URL");
        // A missing URL extra becomes an empty string, so loadUrl is never handed null.
        if (stringExtra == null) {
            stringExtra = "";
        }
        webViewForUrl.loadUrl(stringExtra);
        NoCrashImageView noCrashImageView = (NoCrashImageView) _$_findCachedViewById(R.id.iv_back);
        // The back image's click is handled by FestivalWebBackListener, which is given this
        // activity.
        noCrashImageView.setOnClickListener(new FestivalWebBackListener(this));
    }

    /**
     * Callers must use the same extra keys that onCreate reads; started from a non-activity
     * Context, startActivity may require a new-task flag.
     */
    public static final void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, FestivalWebActivity.class);
        intent.putExtra("URL", url);
        intent.putExtra("TITLE", title);
        context.startActivity(intent);
    }

    // Looks views up once and keeps them by id.
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(id);
        // A null result, for an id not in the layout, is stored too, but the null check above
        // treats it as a miss, so such ids are searched again on every call.
        this._$_findViewCache.put(Integer.valueOf(id), findViewById);
        return findViewById;
    }
}
