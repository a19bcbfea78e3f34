/*
 * Shows a failure message with a title, a description and one button. Each text is read from
 * arguments and falls back to a string resource when absent. The button runs confirmListener and
 * then dismisses. Views are looked up through a per-id HashMap cache that is cleared when the view
 * is destroyed. dismissListener runs at every view teardown and is dropped in onDestroy, while
 * confirmListener is dropped at view teardown.
 */
package com.sysalor.faceplus.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.hilyfux.gles.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FaceSwapFailDialog extends BaseDialogFragment {
  public Function0<Unit> confirmListener;

  public Function0<Unit> dismissListener;

  /**
   * Maps an Integer view id to the View found for it. It is created lazily on the first lookup.
   */
  public HashMap viewCache;

  @Override
  public int getLayoutId() {
    return com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_fragment_face_swap_fail;
  }

  @Override
  public void initView(View view) {
    Bundle arguments = this.getArguments();
    String title;
    // getString returns the fallback when the key is absent. The null check also covers a key
    // stored with a null value, so the title is never null.
    if(arguments == null || (title = arguments.getString("extra_title", this.getString(R.string.p204))) == null) {
      title = this.getString(R.string.p204);
      Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.p204)");
    }

    Bundle descArguments = this.getArguments();
    String desc;
    if(descArguments == null || (desc = descArguments.getString("extra_desc", this.getString(R.string.p206))) == null) {
      desc = this.getString(R.string.p206);
      Intrinsics.checkNotNullExpressionValue(desc, "getString(R.string.p206)");
    }

    Bundle btnArguments = this.getArguments();
    String btnText;
    if(btnArguments == null || (btnText = btnArguments.getString("extra_btn_text", this.getString(R.string.got_it))) == null) {
      btnText = this.getString(R.string.got_it);
      Intrinsics.checkNotNullExpressionValue(btnText, "getString(\n            R.string.got_it\n        )");
    }

    // Each check throws NullPointerException if the layout lacks the id or the view is gone.
    TextView titleView = (AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_title);
    Intrinsics.checkNotNullExpressionValue(titleView, "tv_title");
    titleView.setText(title);
    TextView descView = (AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_desc);
    Intrinsics.checkNotNullExpressionValue(descView, "tv_desc");
    descView.setText(desc);
    Button button = (AppCompatButton)this._$_findCachedViewById(com.sysalor.faceplus.R.id.btn_got_it);
    Intrinsics.checkNotNullExpressionValue(button, "btn_got_it");
    button.setText(btnText);
    ((AppCompatButton)this._$_findCachedViewById(com.sysalor.faceplus.R.id.btn_got_it)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // The listener runs before dismiss.
        Function0<Unit> listener = FaceSwapFailDialog.this.confirmListener;
        if(listener != null) {
          listener.invoke();
        }

        FaceSwapFailDialog.this.dismiss();
      }
    });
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

    // A stored null counts as a miss, so an id that was not found is searched again on the next
    // call.
    View cached = (View)this.viewCache.get(Integer.valueOf(id));
    View result = cached;
    if(cached == null) {
      View root = this.getView();
      // Without a view, nothing is cached and null is returned.
      if(root == null) {
        return null;
      }

      result = root.findViewById(id);
      this.viewCache.put(Integer.valueOf(id), result);
    }

    return result;
  }

  @Override
  public void onDestroy() {
    this.dismissListener = null;
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // dismissListener fires here on every view teardown, not from a dismiss callback, and it fires
    // before confirmListener is cleared.
    Function0<Unit> listener = this.dismissListener;
    if(listener != null) {
      listener.invoke();
    }

    this.confirmListener = null;
    super.onDestroyView();
    // Cleared after super, so the next view never receives views from the old layout.
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }
}
