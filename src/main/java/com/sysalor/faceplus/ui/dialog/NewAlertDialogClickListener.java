/*
 * Click handler shared by both NewAlertDialog buttons. Type 0 selects the negative action and type
 * 1 the positive one; in either case the dialog is dismissed first and then its matching listener
 * runs.
 */
package com.sysalor.faceplus.ui.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NewAlertDialogClickListener implements View.OnClickListener {

    /**
     * target must be a NewAlertDialog, since both branches cast it. Any type other than 0 or 1
     * ends in a NullPointerException from throw null.
     */
    public NewAlertDialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> listener;
        switch (this.type) {
            case 0:
                ((NewAlertDialog) this.target).dismiss();
                listener = ((NewAlertDialog) this.target).negativeListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            case 1:
                ((NewAlertDialog) this.target).dismiss();
                listener = ((NewAlertDialog) this.target).positiveListener;
                if (listener != null) {
                    listener.invoke();
                }
                break;
            default:
                throw null;
        }
    }

    public final int type;
    public final Object target;
}
