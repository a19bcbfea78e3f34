/*
 * Shows the first rating question as a fragment dialog that back presses and outside taps cannot
 * close, so the user leaves it through its dislike and like buttons. initView reads the from
 * argument, sends page-start events and fills the title with the app name. It then gives both
 * buttons an OptionClickListener that reads callback and from from this instance, and onDestroy
 * sends matching page-close events. Each home-prefixed event is sent only when from is non-empty.
 * Views are looked up through a per-instance cache that onDestroyView empties.
 */
package com.sysalor.faceplus.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.common.util.AppUtil;
import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.hilyfux.gles.R;

import java.util.Arrays;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RatingFilterDialog extends BaseDialogFragment {
    /**
     * Set by the caller before the dialog is shown and called with the id of the tapped button; it
     * may stay null, and clicks then only log and dismiss.
     */
    public Function1<? super Integer, Unit> callback;
    /**
     * Source screen, read from the from argument in initView; OptionClickListener and onDestroy
     * read it too.
     */
    public String from;
    /**
     * Maps view ids to views found in the current view hierarchy; _$_findCachedViewById creates it
     * on first use.
     */
    public HashMap _$_findViewCache;

    public RatingFilterDialog() {
    }

    @Override
    public void initView(View view) {
        Bundle arguments = this.getArguments();
        this.from = arguments != null ? arguments.getString("from") : null;
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCancelable(false);
        }

        dialog = this.getDialog();
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Color 0 is fully transparent, so only the layout's own drawing shows around the
                // content.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }

        Context context = this.getContext();
        if (context != null) {
            AnalyticsKt.analysis(context, new int[]{R.string.anal_rating, R.string.anal_first_filter, R.string.anal_page_start});
        }

        boolean isFromEmpty;
        Context currentContext;
        // the home-page events are only sent when a source screen was given
        checkFrom:
        {
            String source = this.from;
            if (source != null) {
                CharSequence sourceText = (CharSequence) source;
                if (sourceText.length() != 0) {
                    isFromEmpty = false;
                    break checkFrom;
                }
            }

            isFromEmpty = true;
        }

        if (!isFromEmpty) {
            currentContext = this.getContext();
            if (currentContext != null) {
                AnalyticsKt.analysis(currentContext, new int[]{R.string.anal_home, R.string.anal_rating, R.string.anal_first_filter, R.string.anal_page_start});
            }
        }

        AppCompatTextView titleView = (AppCompatTextView) this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_title);
        Resources resources = this.getResources();
        currentContext = this.getContext();
        Object[] formatArgs = new Object[]{String.valueOf(AppUtil.INSTANCE.getAppName(currentContext))};
        // Fills the format placeholder of the a275 string with the app name to build the title
        // text.
        String title = String.format(resources.getString(R.string.a275), Arrays.copyOf(formatArgs, formatArgs.length));
        TextView titleText = (TextView) titleView;
        titleText.setText(title);
        ((AppCompatTextView) this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_dislike)).setOnClickListener(new OptionClickListener(0, this));
        ((AppCompatTextView) this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_like)).setOnClickListener(new OptionClickListener(1, this));
    }

    @Override
    public void onDestroy() {
        Context context = this.getContext();
        if (context != null) {
            // The close events are sent before super.onDestroy is called, while the fragment is
            // still attached and getContext can return a context.
            AnalyticsKt.analysis(context, new int[]{R.string.anal_rating, R.string.anal_first_filter, R.string.anal_page_close});
        }

        boolean isFromEmpty;
        checkFrom:
        {
            CharSequence source = (CharSequence) this.from;
            if (source != null) {
                if (source.length() != 0) {
                    isFromEmpty = false;
                    break checkFrom;
                }
            }

            isFromEmpty = true;
        }

        Context homeContext;
        if (!isFromEmpty) {
            homeContext = this.getContext();
            if (homeContext != null) {
                AnalyticsKt.analysis(homeContext, new int[]{R.string.anal_home, R.string.anal_rating, R.string.anal_first_filter, R.string.anal_page_close});
            }
        }

        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_rating_filter;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap cache = this._$_findViewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    /**
     * Returns the cached view for id, or else looks it up in getView() and caches it. It returns
     * null while getView() is null, which is before the view is created or after it is destroyed.
     */
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View cachedView = (View) this._$_findViewCache.get(id);
        if (cachedView == null) {
            View rootView = this.getView();
            if (rootView == null) {
                return null;
            }

            cachedView = rootView.findViewById(id);
            this._$_findViewCache.put(id, cachedView);
        }

        return cachedView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this._$_findViewCache;
        // Emptying the cache once the view is destroyed stops a recreated view hierarchy from
        // getting views of the old one.
        if (cache != null) {
            cache.clear();
        }

    }
}
