package app.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.faceplus.App;
import com.sysalor.faceplus.ui.activity.vip.BaseVipActivity;

public final class VipActivityIntContract<T extends BaseVipActivity> extends ActivityResultContract {

    public Class<T> activityClass;

    public VipActivityIntContract(Class<T> activityClass) {
        this.activityClass = activityClass;
    }

    @Override
    public Intent createIntent(Context context, Object obj) {
        Integer num = (Integer) obj;
        Intent intent = new Intent(context, this.activityClass);
        // The position extra is set only when given, stored as a primitive int.
        if (num != null) {
            intent.putExtra("intent_click_position", num.intValue());
        }
        return intent;
    }

    @Override
    public Object parseResult(int i, Intent intent) {
        // The result code and intent are ignored; the vip flag is read from the app when
        // the screen returns.
        return App.getApp().isVip();
    }
}
