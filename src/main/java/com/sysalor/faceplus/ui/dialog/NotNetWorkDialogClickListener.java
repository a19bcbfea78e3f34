/*
 * Click handler for the no-network dialog. Type 0 runs retryListener and type 1 runs
 * closeListener, each before dismissing the dialog, which is the reverse of the order in
 * NewAlertDialogClickListener.
 */
package com.sysalor.faceplus.ui.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NotNetWorkDialogClickListener implements View.OnClickListener {

    /**
     * target must be a NotNetWorkDialog, since both branches cast it. A type other than 0 or 1
     * ends in a NullPointerException from throw null.
     */
    public NotNetWorkDialogClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Function0<Unit> listener;
        switch (type) {
            case 0:
            listener = ((NotNetWorkDialog)target).retryListener;
            if (listener != null) {
                listener.invoke();
            }

            ((NotNetWorkDialog)target).dismiss();
            break;
        case 1:
            listener = ((NotNetWorkDialog)target).closeListener;
            if (listener != null) {
                listener.invoke();
            }

            ((NotNetWorkDialog)target).dismiss();
        break;
        default:
            throw null;
    }
    }

    public final int type;
    public final Object target;
}
