/*
 * Shows a message dialog with sure and cancel buttons whose labels can be replaced through the
 * arguments. A tap records which button was used, dismisses the dialog and then forwards the tap
 * to onSureClickListener or onCancelClickListener. onDismiss sends a close event only when the
 * dialog was built with is_from true and was not closed with the sure button.
 */
package com.sysalor.faceplus.ui.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.hilyfux.gles.R;

public class TipsDialog extends BaseDialogFragment implements View.OnClickListener {
    public AppCompatTextView contentView;
    public AppCompatTextView cancelView;
    public AppCompatTextView sureView;

    /**
     * Set by the caller; either may stay null, and the dialog still dismisses on the tap.
     */
    public View.OnClickListener onSureClickListener;
    public View.OnClickListener onCancelClickListener;
    /**
     * Starts true and only the sure button clears it, so a dismissal by any other route counts as
     * a cancel in onDismiss.
     */
    public boolean isCancelled = true;
    public boolean isFrom = false;

    public TipsDialog() {
    }

    public static TipsDialog newInstance(String tips) {
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        TipsDialog dialog = new TipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }
    public static TipsDialog newInstanceWithButtons(String tips, String positiveText, String neutralText, String negativeText) {
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        bundle.putString("positiveText", positiveText);
        bundle.putString("neutralText", neutralText);
        bundle.putString("negativeText", negativeText);
        TipsDialog dialog = new TipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public static TipsDialog newInstanceFrom(String tips, boolean isFrom) {
        Bundle bundle = new Bundle();
        bundle.putString("tips", tips);
        bundle.putBoolean("is_from", isFrom);
        TipsDialog dialog = new TipsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public void initView(View view) {
        this.contentView = (AppCompatTextView)view.findViewById(R.id.tv_content);
        this.cancelView = (AppCompatTextView)view.findViewById(R.id.tv_cancel);
        this.sureView = (AppCompatTextView)view.findViewById(R.id.tv_sure);
        // The listeners are bound before the arguments check, so both buttons dismiss the dialog
        // even when no arguments were set.
        this.cancelView.setOnClickListener(this);
        this.sureView.setOnClickListener(this);
        Bundle arguments = this.getArguments();
        if (arguments == null) {
            return;
        }

        String tips = arguments.getString("tips");
        String positiveText = arguments.getString("positiveText");
        arguments.getString("neutralText");
        String negativeText = arguments.getString("negativeText");
        // Defaults to false, so dialogs from newInstance and newInstanceWithButtons never send the
        // close event.
        isFrom = arguments.getBoolean("is_from", false);
        this.contentView.setText(tips);
        // A null or empty label leaves the layout's own text on the button.
        if (!TextUtils.isEmpty(positiveText)) {
            this.sureView.setText(positiveText);
        }

        if (!TextUtils.isEmpty(negativeText)) {
            this.cancelView.setText(negativeText);
        }
    }

    @Override
    public int getLayoutId() {
        return com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_exit;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_sure) {
            // Set before dismiss because onDismiss reads it to decide whether to log.
            isCancelled = false;
            dismiss();
            if (this.onSureClickListener != null) {
                this.onSureClickListener.onClick(view);
            }
        } else if (id == R.id.tv_cancel) {
            isCancelled = true;
            dismiss();
            if (this.onCancelClickListener != null) {
                this.onCancelClickListener.onClick(view);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(isFrom && isCancelled){
            // requireContext throws if the fragment is no longer attached when the dialog is
            // dismissed.
            AnalyticsKt.analysis(requireContext(), new int[]{R.string.anal_tips_delete_close});
        }
        super.onDismiss(dialog);
    }
}
