package app.share;

import app.callback.ResultListener;

import i.n.a.e;

public final class PermissionConsumer<T> implements w.a.a0.g {
    public final ResultListener callback;

    public PermissionConsumer(ResultListener resultListener) {
        this.callback = resultListener;
    }

    @Override
    public void accept(Object value) {
        // Assumes every emission is an e; anything else throws ClassCastException.
        e permission = (e) value;
        ResultListener resultListener = this.callback;
        // Without a listener, the result is dropped.
        if (resultListener != null) {
            resultListener.onResult(permission);
        }
    }
}
