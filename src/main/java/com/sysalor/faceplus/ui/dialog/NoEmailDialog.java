/*
 * Full-screen dialog showing a message that embeds a support email address, with the address
 * tinted by a colour span. Its single button copies that address to the clipboard through the
 * application context and then dismisses. Views are found through an id-keyed HashMap cache
 * cleared at view teardown. Unlike the other dialogs here, a missing view is skipped rather than
 * treated as an error.
 */
package com.sysalor.faceplus.ui.dialog;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.common.util.StringUtil;
import com.sysalor.faceplus.App;
import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.hilyfux.gles.R;

import java.util.HashMap;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class NoEmailDialog extends BaseDialogFragment {
  public HashMap viewCache;

  @Override
  public int getLayoutId() {
    return com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_no_email;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(0, com.video.reface.app.faceplay.deepface.photo.R.style.Dialog_FullScreen);
  }

  @Override
  public void initView(View view) {
    // The string resource is a format with one placeholder that receives the address. The address
    // is then located in the formatted text so it can be coloured.
    String text = getString(R.string.z135, new Object[]{"support@mail.example"});
    Intrinsics.checkNotNullExpressionValue(text, "getString(R.string.z135, Keys.EMAIL)");
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    int index = text.indexOf("support@mail.example");
    // For example, if the address starts at index 10 and is 20 characters long, end is 30 and the
    // span covers characters 10 up to 30.
    int end = index + "support@mail.example".length();
    ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(this.requireContext(), com.video.reface.app.faceplay.deepface.photo.R.color.color_604BFF));
    if(index < 0)
      index = 0;

    builder.setSpan(span, index, end, 17);
    builder.replace(index, end, "support@mail.example");
    TextView titleView = (AppCompatTextView)this._$_findCachedViewById(com.sysalor.faceplus.R.id.tv_title);
    // These null checks let the dialog show even when the layout lacks one of the views.
    if(titleView != null) {
      titleView.setText(builder);
    }

    Button button = (AppCompatButton)this._$_findCachedViewById(com.sysalor.faceplus.R.id.btn_got);
    if(button != null) {
      button.setOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View it) {
          // The copy uses the application context rather than the fragment's and happens before
          // dismiss.
          StringUtil.copyToClipboard(App.Companion.getContext(), "support@mail.example");
          NoEmailDialog.this.dismiss();
        }
      });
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

    // Cached views are reused. A miss searches the current view and stores whatever it finds.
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
    // The cache is emptied after super, so the next view starts with fresh lookups.
    super.onDestroyView();
    if(this.viewCache != null) {
      this.viewCache.clear();
    }

  }
}
