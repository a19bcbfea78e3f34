/*
 * Reacts to changes of the stored subscription bean on the home screen by launching coroutines in
 * the activity's lifecycle scope, which cancels them when that lifecycle ends. A null bean is
 * ignored.
 */
package app.listener;

import com.sysalor.faceplus.ui.activity.HomeActivity;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;

import com.sysalor.faceplus.ui.activity.AccountHoldBlockKt;
import com.sysalor.faceplus.ui.activity.AccountHoldTipsKt;
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class HomeAccountHoldObserver<T> implements Observer<T> {
    public final HomeActivity activity;

    public HomeAccountHoldObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(T t) {
        GooglePayVipInfoBean googlePayVipInfoBean = (GooglePayVipInfoBean) t;
        if (googlePayVipInfoBean != null) {
            // The block step runs only for notification type 5 when the tips have not been shown
            // yet. The two launches are independent, so the tips coroutine below does not wait for
            // the block step.
            if (googlePayVipInfoBean.getNotificationType() == 5 && !googlePayVipInfoBean.getHasShowAccountHoldTips()) {
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> AccountHoldBlockKt.accountHoldBlock(this, googlePayVipInfoBean, cont));
            }

            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, cont) -> AccountHoldTipsKt.showAccountHoldTips(this, googlePayVipInfoBean, cont));
        }
    }
}
