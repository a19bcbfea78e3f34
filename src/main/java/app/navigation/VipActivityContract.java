package app.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.faceplus.App;
import com.sysalor.faceplus.ui.activity.vip.BaseVipActivity;

public final class VipActivityContract<T extends BaseVipActivity> extends ActivityResultContract {

    public Class<T> activityClass;

    public VipActivityContract(Class<T> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public Intent createIntent(Context context, Object obj) {
        Intent intent = (Intent) obj;
        // Only the extras of the given intent are copied; its data and action are not. A null
        // intent launches a bare screen.
        Intent launchIntent = new Intent(context, this.activityClass);
        if (intent != null) {
            launchIntent.putExtras(intent);
        }
        return launchIntent;
    }

    @Override
    public Object parseResult(int i, Intent intent) {
        // The result code and intent are ignored; the vip flag is read from the app when
        // the screen returns.
        return App.getApp().isVip();
    }
}
