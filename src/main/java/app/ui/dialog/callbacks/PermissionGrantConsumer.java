/*
 * Handles one RxPermissions result for a RequestPermissionDialog. A grant closes the dialog and
 * then runs onGranted. A denial where Android no longer shows a rationale only closes the dialog,
 * and a denial that still allows a rationale leaves it open.
 */
package app.ui.dialog.callbacks;

import com.sysalor.faceplus.ui.dialog.RequestPermissionDialog;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

public final class PermissionGrantConsumer<T> implements Consumer<Permission> {
    public final RequestPermissionDialog $dialog;
    public final Function0 $onGranted;

    public PermissionGrantConsumer(RequestPermissionDialog requestPermissionDialog, Function0 onGranted) {
        this.$dialog = requestPermissionDialog;
        this.$onGranted = onGranted;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Permission eventData) {
        if (eventData.granted) {
            RequestPermissionDialog requestPermissionDialog = this.$dialog;
            // The dismiss comes before onGranted, so the callback runs with the dialog already
            // closing.
            requestPermissionDialog.dismiss();
            this.$onGranted.invoke();
            return;
        }
        if (!eventData.shouldShowRequestPermissionRationale) {
            RequestPermissionDialog requestPermissionDialog2 = this.$dialog;
            requestPermissionDialog2.dismiss();
        }
    }
}
