package app.listener;

import com.sysalor.faceplus.ui.activity.HomeActivity;
import com.sysalor.faceplus.ui.activity.HomeActivity$initAccountHold$1$1;
import com.sysalor.faceplus.ui.activity.HomeActivity$initAccountHold$1$2;
import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import u.q.u_2;

public final class HomeAccountHoldObserver<T> implements u_2<T> {
    public final HomeActivity activity;

    public HomeAccountHoldObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(T t) {
        GooglePayVipInfoBean googlePayVipInfoBean = (GooglePayVipInfoBean) t;
        if (googlePayVipInfoBean != null) {
            if (googlePayVipInfoBean.getNotificationType() == 5 && !googlePayVipInfoBean.getHasShowAccountHoldTips()) {
                w.a.e0.a.q0(u.q.m.a(activity), null, null, new HomeActivity$initAccountHold$1$1(this, googlePayVipInfoBean, null), 3, null);
            }

            w.a.e0.a.q0(u.q.m.a(activity), null, null, new HomeActivity$initAccountHold$1$2(this, googlePayVipInfoBean, null), 3, null);
        }
    }
}
