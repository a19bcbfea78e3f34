/*
 * Handles the using-tips dialog's two buttons, chosen by action, with target cast to
 * UsingTipsDialog. Agree records the current time under "sp_first_enter_face_preview" and
 * dismisses. Cancel passes the clicked view's id to onButtonClick and dismisses.
 */
package com.sysalor.faceplus.ui.dialog;

import android.view.View;

import com.sysalor.common.util.SPUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class UsingTipsClickListener implements View.OnClickListener {
    // 0: agree button, 1: cancel button
    public final int action;
    public final Object target;

    public UsingTipsClickListener(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View it) {
        if (action != 0) {
            if (action != 1) {
                // Any action other than 0 or 1 throws a NullPointerException.
                throw null;
            }
            Function1<? super Integer, Unit> onButtonClick = ((UsingTipsDialog) target).onButtonClick;
            if (onButtonClick != null) {
                onButtonClick.invoke(it.getId());
            }
            ((UsingTipsDialog) target).dismiss();
        } else {
            // The agree path never calls onButtonClick.
            SPUtil.setSP("sp_first_enter_face_preview", System.currentTimeMillis());
            ((UsingTipsDialog) target).dismiss();
        }
    }
}
