/*
 * Registers the intent-forwarding vip contract for one vip activity class and delivers the app's
 * vip flag as the Boolean result.
 */
package app.navigation.result;

import android.content.Intent;

import androidx.activity.result.ActivityResultCaller;

import com.sysalor.faceplus.ui.activity.vip.BaseVipActivity;

import app.navigation.VipActivityContract;

public final class VipLauncher<T extends BaseVipActivity> extends ResultLauncher<Intent, Boolean> {
    public VipLauncher(ActivityResultCaller caller, Class<T> cls) {
        super(caller, new VipActivityContract(cls));
    }
}
