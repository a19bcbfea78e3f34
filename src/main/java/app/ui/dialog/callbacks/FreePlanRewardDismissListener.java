package app.ui.dialog.callbacks;

import android.content.DialogInterface;

import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.sysalor.faceplus.ui.dialog.FreePlanRewardDialog;

import w.a.e0.a;

public final class FreePlanRewardDismissListener implements DialogInterface.OnDismissListener {
    public final FreePlanRewardDialog dialog;

    public FreePlanRewardDismissListener(FreePlanRewardDialog freePlanRewardDialog) {
        this.dialog = freePlanRewardDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // On dismiss, loadAdJob is passed to a.u first and then the loading dialog is closed. The
        // loading dialog may be unset, so it is checked for null.
        a.u(this.dialog.loadAdJob, null, 1, null);
        BaseDialogFragment  baseDialogFragment = this.dialog.loadingDialog;
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
    }
}
