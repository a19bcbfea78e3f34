/*
 * Registers the int-position vip contract for one vip activity class; the Boolean result is the
 * app's vip flag, read when the screen returns.
 */
package app.navigation.result;

import androidx.activity.result.ActivityResultCaller;

import com.sysalor.faceplus.ui.activity.vip.BaseVipActivity;

import app.navigation.VipActivityIntContract;

public final class VipIntLauncher<T extends BaseVipActivity> extends ResultLauncher<Integer, Boolean> {
    public VipIntLauncher(ActivityResultCaller caller, Class<T> cls) {
        super(caller, new VipActivityIntContract(cls));
    }
}
