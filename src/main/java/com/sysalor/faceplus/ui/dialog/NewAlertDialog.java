/*
 * Modal alert that neither the back key nor an outside touch can cancel, so it closes through its
 * two buttons. The message and button labels are string resource ids read from arguments. Clicks
 * go to NewAlertDialogClickListener, with type 0 for negative and 1 for positive; it dismisses and
 * then runs the matching listener. Views are looked up through an id-keyed HashMap cache that is
 * cleared when the view is destroyed.
 */
package com.sysalor.faceplus.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewAlertDialog extends BaseDialogFragment {
    /**
     * The negative listener runs after dismissal when the negative button is tapped;
     * positiveListener does the same for the positive button.
     */
    public Function0<Unit> negativeListener;

    public Function0<Unit> positiveListener;
    public HashMap viewCache;


    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_alert_dialog;
    }

    @Override
    public void initView(View view) {
        Integer positive = null;
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Back presses no longer cancel the dialog.
            dialog.setCancelable(false);
        }

        dialog = this.getDialog();
        int resId;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false);
        }

        Bundle arguments = this.getArguments();
        Integer msg = null;
        if (arguments != null) {
            // getInt returns 0 for a missing key, so once arguments exist these values are never
            // null. Each key must then hold a valid string resource id, because setText with 0
            // finds no resource.
            msg = arguments.getInt("extra_msg");
        }

        Bundle args = getArguments();
        if (args != null) {
            positive = args.getInt("extra_positive_btn_str");
        }

        Integer negative = null;
        args = this.getArguments();
        if (args != null) {
            negative = args.getInt("extra_negative_btn_str");
        }

        // A null here means there were no arguments, and the layout's own text is kept.
        if (msg != null) {
            resId = msg.intValue();
            ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_title)).setText(resId);
        }

        if (positive != null) {
            resId = positive.intValue();
            ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_positive)).setText(resId);
        }

        if (negative != null) {
            resId = negative.intValue();
            ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_negative)).setText(resId);
        }

        ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_negative)).setOnClickListener(new NewAlertDialogClickListener(0, this));
        ((AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_positive)).setOnClickListener(new NewAlertDialogClickListener(1, this));
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        // Cached views are reused. A miss searches the current view and stores the result, even
        // when that result is null.
        View cached = (View) this.viewCache.get(Integer.valueOf(id));
        if (cached == null) {
            View root = this.getView();
            if (root == null) {
                return null;
            }

            cached = root.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), cached);
        }

        return cached;
    }


    @Override
    public void onDestroyView() {
        // Clearing after super keeps views from a destroyed layout out of the next lookup.
        super.onDestroyView();
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
