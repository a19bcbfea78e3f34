package app.ui.dialog.callbacks;

import android.content.DialogInterface;

import com.sysalor.faceplus.ui.base.BaseDialogFragment;
import com.sysalor.faceplus.ui.dialog.FreePlanRewardDialog;

import java.util.concurrent.CancellationException;

public final class FreePlanRewardDismissListener implements DialogInterface.OnDismissListener {
    public final FreePlanRewardDialog dialog;

    public FreePlanRewardDismissListener(FreePlanRewardDialog freePlanRewardDialog) {
        this.dialog = freePlanRewardDialog;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        // On dismiss, loadAdJob is cancelled first and then the loading dialog is closed. The
        // loading dialog may be unset, so it is checked for null.
        this.dialog.getLoadAdJob().cancel((CancellationException) null);
        BaseDialogFragment  baseDialogFragment = this.dialog.getLoadingDialog();
        if (baseDialogFragment != null) {
            baseDialogFragment.dismiss();
        }
    }
}
