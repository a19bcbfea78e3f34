/*
 * Full-screen tips dialog with a title, body text and one button. newInstance stores both texts in
 * arguments; initView wires the button and then reads the texts back, falling back to string
 * resources when a key is missing or null. The button dismisses first and then runs
 * confirmListener, which is cleared when the view is destroyed. View lookups go through an
 * id-keyed HashMap cache that is emptied on view teardown.
 */
package com.sysalor.faceplus.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.hilyfux.gles.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class FaceTipsDialog extends BaseDialogFragment {
  public Function0<Unit> confirmListener;

  public HashMap viewCache;

  @Override
  public int getLayoutId() {
    return com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_no_face;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // setStyle has to run before the dialog is built, which is why it sits in onCreate rather than
    // initView.
    this.setStyle(0, com.video.reface.app.faceplay.deepface.photo.R.style.Dialog_FullScreen);
  }

  @Override
  public void initView(View view) {
    ((AppCompatButton)this._$_findCachedViewById(com.sysalor.faceplus.R.id.btn_got)).setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        // Dismissal comes before the listener here, the reverse of the order in
        // FaceSwapFailDialog.
        FaceTipsDialog.this.dismiss();
        Function0<Unit> listener = FaceTipsDialog.this.confirmListener;
        if(listener != null) {
          listener.invoke();
        }

      }
    });
    Bundle arguments = this.getArguments();
    String title;
    // Arguments from newInstance hold both keys with non-null values, so the fallbacks apply only
    // when the dialog is created another way.
    if(arguments == null || (title = arguments.getString("extra_tips_title", this.getString(R.string.p230))) == null) {
      title = this.getString(R.string.p230);
      Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.p230)");
    }

    Bundle descArguments = this.getArguments();
    String desc;
    if(descArguments == null || (desc = descArguments.getString("extra_tips_desc", this.getString(R.string.p198))) == null) {
      desc = this.getString(R.string.p198);
      Intrinsics.checkNotNullExpressionValue(desc, "getString(R.string.p198)");
    }

    TextView titleView = (AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_title);
    // Throws NullPointerException if tv_title is absent from the layout.
    Intrinsics.checkNotNullExpressionValue(titleView, "tv_title");
    titleView.setText(title);
    TextView contentView = (AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_content);
    Intrinsics.checkNotNullExpressionValue(contentView, "tv_content");
    contentView.setText(desc);
  }

  public static final FaceTipsDialog newInstance(String tipsTitle, String tipsDesc) {
    // Both texts must be non-null, or these checks throw.
    Intrinsics.checkNotNullParameter(tipsTitle, "tipsTitle");
    Intrinsics.checkNotNullParameter(tipsDesc, "tipsDesc");
    FaceTipsDialog dialog = new FaceTipsDialog();
    Bundle arg = new Bundle();
    arg.putString("extra_tips_title", tipsTitle);
    arg.putString("extra_tips_desc", tipsDesc);
    dialog.setArguments(arg);
    return dialog;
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
    // Because the listener is dropped here, a recreated view has no confirm action unless the
    // caller sets one again.
    this.confirmListener = null;
    super.onDestroyView();
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }
}
