/*
 * No-network dialog with a retry button and a close icon, created with both callbacks through
 * showDialog. A release of the back key becomes a close callback, and outside touches are ignored,
 * so neither back nor an outside touch cancels the dialog. Button clicks go to
 * NotNetWorkDialogClickListener, type 0 for retry and type 1 for close. Views are found through an
 * id-keyed HashMap cache cleared at view teardown.
 */
package com.sysalor.faceplus.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentManager;

import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class NotNetWorkDialog extends BaseDialogFragment {
  /**
   * Both callbacks are held only in fields, not in arguments, so a dialog recreated by the
   * framework starts without them.
   */
  public Function0<Unit> closeListener;
  public Function0<Unit> retryListener;
  public HashMap viewCache;



  @Override
  public int getLayoutId() {
    return R.layout.layout_tutorial_no_network_empty_view;
  }

  @Override
  public void initView(View view) {
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          // Key code 4 is KEYCODE_BACK and action 1 is ACTION_UP. Only the release is consumed, so
          // back runs closeListener without cancelling the dialog, which stays open unless that
          // callback closes it.
          if (keyCode == 4) {
            Intrinsics.checkNotNullExpressionValue(event, "event");
            if (event.getAction() == 1) {
              Function0<Unit> listener = NotNetWorkDialog.this.closeListener;
              if (listener != null) {
                listener.invoke();
              }

              return true;
            }
          }

          // Other keys, and the back key press itself, fall through to the dialog's default
          // handling.
          return false;
        }
      });
    }

    ((AppCompatButton)this._$_findCachedViewById(com.sysalor.faceplus.R.id.btn_retry)).setOnClickListener(new NotNetWorkDialogClickListener(0, this));
    ((AppCompatImageView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.iv_close)).setOnClickListener(new NotNetWorkDialogClickListener(1, this));
  }

  @Override
  public void onStart() {
    super.onStart();
    Dialog dialog = this.getDialog();
    if (dialog != null) {
      // Applied in onStart, once the dialog exists, so outside touches are ignored on every start.
      dialog.setCanceledOnTouchOutside(false);
    }

  }

  @Override
  public void _$_clearFindViewByIdCache() {
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  public View _$_findCachedViewById(int id) {
    if(this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A miss, including a stored null, searches the current view and caches the result.
    View cached = (View)this.viewCache.get(Integer.valueOf(id));
    View result = cached;
    if(cached == null) {
      View root = this.getView();
      if(root == null) {
        return null;
      }

      result = root.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), result);
    }

    return result;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }

  public static final void showDialog(FragmentManager fragmentManager, Function0<Unit> retryListener, Function0<Unit> closeListener) {
    // All three parameters must be non-null, or these checks throw.
    Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
    Intrinsics.checkNotNullParameter(retryListener, "retryListener");
    Intrinsics.checkNotNullParameter(closeListener, "closeListener");
    NotNetWorkDialog dialog = new NotNetWorkDialog();
    dialog.retryListener = retryListener;
    dialog.closeListener = closeListener;
    dialog.show(fragmentManager);
  }
}
