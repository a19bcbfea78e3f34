/*
 * A WebView built from layout XML through the two-argument constructor, adding nothing to the
 * platform view.
 */
package com.sysalor.faceplus.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The feedback page's WebView (layout activity_feedback_web).
 */
public class FixWebView extends WebView {
    public FixWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
