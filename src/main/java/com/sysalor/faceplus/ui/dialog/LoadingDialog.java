/*
 * Loading dialog whose outside-touch cancelling follows the outSideCancel argument. It forwards
 * both dismissal and cancellation to a single OnDismissListener.
 */
package com.sysalor.faceplus.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.video.reface.app.faceplay.deepface.photo.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * 加载中弹框
 */
public final class LoadingDialog extends BaseDialogFragment {

  /**
   * Receives both dismissals and cancels. A cancel reaches it from onCancel and normally again
   * from onDismiss, so it should tolerate repeated calls.
   */
  public DialogInterface.OnDismissListener dismissListener;

  @Override
  public void _$_clearFindViewByIdCache() {}

  @Override
  public int getLayoutId() {
    return R.layout.dialog_loading_new;
  }

  @Override
  public void initView(View view) {
    Bundle arguments = getArguments();
    if (arguments != null) {
      // getBoolean yields false for a missing key, so outside touches do not cancel unless the
      // flag is set. Without arguments, the dialog's default is left unchanged.
      boolean outSideCancel = arguments.getBoolean("outSideCancel");
      Dialog dialog = getDialog();
      if (dialog != null) {
        dialog.setCanceledOnTouchOutside(outSideCancel);
      }
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();

  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    super.onDismiss(dialog);
    DialogInterface.OnDismissListener listener = dismissListener;
      if (listener != null) {
          listener.onDismiss(dialog);
      }

  }

  @Override
  public void onCancel(DialogInterface dialog) {
    Intrinsics.checkNotNullParameter(dialog, "dialog");
    super.onCancel(dialog);
    // Cancels are reported through the dismiss listener as well.
    DialogInterface.OnDismissListener listener = dismissListener;
      if (listener != null) {
          listener.onDismiss(dialog);
      }
  }


}
