/*
 * Routes one RxPermissions result to one of three callbacks. A grant runs onGranted after closing
 * the dialog, onRationale runs when Android says a rationale should be shown, and onDenied runs
 * otherwise. Only the grant path dismisses the dialog; the other two leave it open for their
 * callbacks.
 */
package app.ui.dialog.callbacks;

import com.sysalor.faceplus.ui.dialog.RequestPermissionDialog;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

import kotlin.jvm.functions.Function0;

public final class PermissionResultConsumer<T> implements Consumer<Permission> {
    public final RequestPermissionDialog $dialog;
    public final Function0 $onGranted;
    public final Function0 $onRationale;
    public final Function0 $onDenied;

    public PermissionResultConsumer(RequestPermissionDialog dialog, Function0 onGranted, Function0 onRationale, Function0 onDenied) {
        this.$dialog = dialog;
        this.$onGranted = onGranted;
        this.$onRationale = onRationale;
        this.$onDenied = onDenied;
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Permission eventData) {
        if (eventData.granted) {
            RequestPermissionDialog requestPermissionDialog = this.$dialog;
            requestPermissionDialog.dismiss();
            this.$onGranted.invoke();
        } else if (eventData.shouldShowRequestPermissionRationale) {
            this.$onRationale.invoke();
        } else {
            // Reached when the permission is denied and no rationale is to be shown, which Android
            // reports after the user picks "don't ask again".
            this.$onDenied.invoke();
        }
    }
}
