/*
 * Adapts an RxJava Consumer to a ResultListener. Each emitted permission result is passed to the
 * listener, if one was given.
 */
package app.share;

import app.callback.ResultListener;

import com.tbruyelle.rxpermissions2.Permission;

import io.reactivex.functions.Consumer;

public final class PermissionConsumer<T> implements Consumer {
    public final ResultListener callback;

    public PermissionConsumer(ResultListener resultListener) {
        this.callback = resultListener;
    }

    @Override
    public void accept(Object value) {
        // Assumes every emission is a Permission; anything else throws ClassCastException.
        Permission permission = (Permission) value;
        ResultListener resultListener = this.callback;
        // A null callback is accepted. The result is then simply dropped.
        if (resultListener != null) {
            resultListener.onResult(permission);
        }
    }
}
