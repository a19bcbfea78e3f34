/*
 * Handles button clicks on a dialog: the mode set at construction decides whether a click only
 * dismisses the dialog held in target or dismisses it and then runs its callback. Any mode other
 * than 0 or 1 ends in a NullPointerException, because throwing null raises one.
 */
package unnamed;

import android.view.View;

import com.sysalor.material.ui.dialog.MaterialNewAlertDialog;
import z.Unit;
import z.s.a.Function0;

/**
 * 对话框点击事件
 */
public final class AlertDialogClickListener implements View.OnClickListener {

    /**
     * 模式
     * 0:点击取消
     * 1:点击确定
     */
    public final int mode;

    /**
     * 目标
     */
    public final Object target;

    /**
     * @param mode   模式
     * @param target 目标
     */
    public AlertDialogClickListener(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ((MaterialNewAlertDialog) target).dismiss();
                break;
            case 1:
                ((MaterialNewAlertDialog) target).dismiss();
                // The dialog is already dismissed when the callback runs, and a null callback is
                // simply skipped.
                Function0<Unit> callback2 = ((MaterialNewAlertDialog) target).callback;
                if (callback2 != null) {
                    callback2.invoke();
                }
                break;
            default:
                throw null;
        }
    }
}
