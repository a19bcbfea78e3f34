/*
 * Shows a modal usage-tips dialog with a transparent window background. Its text comes from one
 * string resource, and its two buttons are handled by UsingTipsClickListener. Neither the back key
 * nor an outside touch closes it, so agree and cancel are the only ways out.
 */
package com.sysalor.faceplus.ui.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.hilyfux.gles.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UsingTipsDialog extends BaseDialogFragment {
    /**
     * Receives only the cancel button's view id; the agree button never calls it.
     */
    public Function1<? super Integer, Unit> onButtonClick;

    public HashMap viewCache;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * Lazy id-to-view cache; returns null without caching when there is no view yet.
     */
    public View _$_findCachedViewById(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this.viewCache.put(i, view);
        }
        return view;
    }

    @Override
    public int getLayoutId() {
        return com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_using_tips;
    }

    @Override
    public void initView(View view) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // setCancelable(false) keeps the back key from closing the dialog, and the next call
            // does the same for outside touches.
            dialog.setCancelable(false);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            dialog2.setCanceledOnTouchOutside(false);
        }
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            Window window = dialog3.getWindow();
            if (window != null) {
                // ColorDrawable(0) is a fully transparent color, so only the layout's own
                // background shows.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        }
        String string = getString(R.string.p203);
        // Every "#" in the text becomes a CRLF line break; for example "a#b" shows as two lines.
        String s = string.replace("#", "\r\n");
        TextView textView = (AppCompatTextView) _$_findCachedViewById(com.sysalor.faceplus.R.id.using_tips_content);
        textView.setText(s);
        ((AppCompatTextView) _$_findCachedViewById(com.sysalor.faceplus.R.id.tv_agree)).setOnClickListener(new UsingTipsClickListener(0, this));
        ((AppCompatTextView) _$_findCachedViewById(com.sysalor.faceplus.R.id.tv_cancel)).setOnClickListener(new UsingTipsClickListener(1, this));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void dismiss() {
        // Any Exception thrown by super.dismiss is printed and swallowed, so it does not escape
        // the click listeners that call dismiss.
        try {
            super.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
