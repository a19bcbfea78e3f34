package app.callback;

import com.tbruyelle.rxpermissions2.Permission;

/**
 * Receives the outcome of one permission request.
 */
public interface ResultListener {
    void onResult(Permission result);
}
