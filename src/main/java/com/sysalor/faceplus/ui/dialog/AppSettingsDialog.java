/*
 * Shows a dialog with no title and a transparent window background, holding a message taken from
 * the tips argument and two buttons. Cancel only dismisses; sure dismisses and then calls
 * sureClickListener with the clicked view. Button labels come from the positiveText and
 * negativeText arguments when present and otherwise keep the layout's text, and newInstance sets
 * only tips.
 */
package com.sysalor.faceplus.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;

import com.hilyfux.gles.R;

public class AppSettingsDialog extends DialogFragment implements View.OnClickListener {

  /**
   * Optional. When it is null, the sure button only dismisses.
   */
  public View.OnClickListener sureClickListener;

  public static AppSettingsDialog newInstance(String tips) {
    Bundle bundle = new Bundle();
    bundle.putString("tips", tips);
    AppSettingsDialog dialog = new AppSettingsDialog();
    dialog.setArguments(bundle);
    return dialog;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.tv_cancel) {
      dismiss();
    } else if (id == R.id.tv_sure) {
      // Dismissal comes first, then the listener runs with the clicked view.
      dismiss();
      if (sureClickListener != null) {
        sureClickListener.onClick(v);
      }
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    Dialog dialog = getDialog();
    if (dialog != null && dialog.getWindow() != null) {
      // The title feature must be requested before content is added to the window, so this runs
      // before the layout is inflated.
      dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
      dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
    return inflater
        .inflate(com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_permission_setting, container, false);
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle arguments = getArguments();
    // Without arguments the method stops here, leaving the layout text in place and no click
    // handler on either button.
    if (arguments == null) {
      return;
    }

    String tips = arguments.getString("tips");
    String positiveText = arguments.getString("positiveText");
    String negativeText = arguments.getString("negativeText");

    AppCompatTextView tv_title = view.findViewById(R.id.tv_title);
    AppCompatTextView tv_sure = view.findViewById(R.id.tv_sure);
    AppCompatTextView tv_cancel = view.findViewById(R.id.tv_cancel);

    tv_title.setText(tips);
    // An empty or absent label keeps the layout's default text.
    if (!TextUtils.isEmpty(positiveText)) {
      tv_sure.setText(positiveText);
    }
    if (!TextUtils.isEmpty(negativeText)) {
      tv_cancel.setText(negativeText);
    }

    tv_sure.setOnClickListener(this);
    tv_cancel.setOnClickListener(this);
  }
}
