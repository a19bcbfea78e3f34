package app.vip;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.sysalor.googlepay.db.entity.GooglePayVipInfoBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Methods taking a Continuation deliver their result through it. The declared Object return type
 * tells callers nothing about that result. accountHoldState exposes the stored bean as LiveData.
 */
public interface VipService {
    LiveData<GooglePayVipInfoBean> accountHoldState();

    Object saveVipInfoList(List<GooglePayVipInfoBean> list, Continuation<? super Unit> continuation);

    Object refreshVipInfo(Continuation<? super Unit> continuation);

    Object isVip(Continuation<? super Boolean> continuation);

    Object isAccountHoldStatus(Continuation<? super Boolean> continuation);

    void showVipTips(Context context, GooglePayVipInfoBean googlePayVipInfoBean);

    void showVipDialog(Context context, FragmentManager fragmentManager, GooglePayVipInfoBean googlePayVipInfoBean);

    Object clearVipInfo(Continuation<? super Unit> continuation);

    Object updateVipInfo(GooglePayVipInfoBean googlePayVipInfoBean, Continuation<? super Unit> continuation);
}
