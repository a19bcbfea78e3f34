/*
 * Checks one runtime permission and runs one of three callbacks: granted, rationale, or denied. If
 * the permission is already held, granted runs at once. Otherwise the permission is requested
 * through RxPermissions, and each emitted result reaches the listener through PermissionConsumer.
 */
package app.share;

import androidx.fragment.app.FragmentActivity;

import app.callback.ResultListener;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PermissionKt {
    public static final void hasPermission(FragmentActivity fragmentActivity, String permission, Function0<Unit> granted, Function0<Unit> rationale, Function0<Unit> denied) {
        if (new RxPermissions(fragmentActivity).isGranted(permission)) {
            granted.invoke();
        } else {
            ResultListener listener = new ResultListener() {
                @Override
                public final void onResult(Permission result) {
                    // shouldShowRequestPermissionRationale is true when the user declined but may
                    // be asked again. A refusal without it falls through to denied.
                    if (result.granted) {
                        granted.invoke();
                    } else if (result.shouldShowRequestPermissionRationale) {
                        rationale.invoke();
                    } else {
                        denied.invoke();
                    }
                }
            };
            // Requests the permission and hands the result to the listener; errors are ignored.
            new RxPermissions(fragmentActivity).requestEach(permission).subscribe(new PermissionConsumer<>(listener), ErrorConsumer.INSTANCE);
        }
    }
}
