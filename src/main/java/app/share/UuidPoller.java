/*
 * Registers the device with a statistics SDK, then blocks the thread that runs it until the SDK
 * reports a non-empty UUID. That UUID is passed to the callback. Waiting uses one-second sleeps.
 */
package app.share;

import android.os.SystemClock;

import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal;

import kotlin.jvm.functions.Function1;

public final class UuidPoller implements Runnable {
    public final Function1 callback;

    public UuidPoller(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        boolean hasUuid;
        EnjoyStaInternal.getInstance().eventRegisterDevice(null);
        long currentTimeMillis = System.currentTimeMillis();
        // Polls once a second for up to 20 seconds until the UUID is available.
        while (System.currentTimeMillis() - 20000 <= currentTimeMillis) {
            // Because it sleeps before each check, the first read comes about a second after
            // registration. If no UUID appears within the window, the callback is never invoked.
            SystemClock.sleep(1000);
            EnjoyStaInternal instance = EnjoyStaInternal.getInstance();
            CharSequence uuid = instance.getUuid(true);
            if (uuid.length() > 0) {
                hasUuid = true;
            } else {
                hasUuid = false;
            }
            if (hasUuid) {
                this.callback.invoke(uuid);
                return;
            }
        }
    }
}
