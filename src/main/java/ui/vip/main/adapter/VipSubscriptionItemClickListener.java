package ui.vip.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.faceplus.R$id;
import com.sysalor.faceplus.adapter.vip.VipMainSubAdapter;
import com.sysalor.faceplus.adapter.vip.VipMainSubAdapter$select$1;
import com.sysalor.faceplus.adapter.vip.VipMainSubAdapter$select$2;
import com.sysalor.faceplus.adapter.vip.VipMainSubAdapter$select$3;
import com.sysalor.faceplus.bean.vip.VipSubItemBean;
import com.sysalor.faceplus.ui.fragment.vip.main.VipMainSubscriptionFragment;
import com.sysalor.faceplus.viewmodels.vip.SubscriptionVipViewModel;

import i.a.a.a.a.m.c;

import app.download.DownloadInfo;

import u.e0.u_2;

import z.s.b.o;

/**
 * Handles a tap on a subscription item. It marks the item selected in the list and publishes the
 * item's SKU detail to the view model.
 */
public final class VipSubscriptionItemClickListener implements c {
    public final VipMainSubscriptionFragment fragment;

    public VipSubscriptionItemClickListener(VipMainSubscriptionFragment vipMainSubscriptionFragment) {
        fragment = vipMainSubscriptionFragment;
    }

    @Override
    public final void a(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        o.e(baseQuickAdapter, "adapter");
        o.e(view, "view");
        BaseQuickAdapter subAdapter = fragment.subAdapter;
        // The item is read at the clicked position i. With no adapter there is no item and the
        // click does nothing.
        VipSubItemBean vipSubItemBean = subAdapter != null ? (VipSubItemBean) subAdapter.c_3.get(i) : null;
        if (vipSubItemBean != null) {
            VipMainSubscriptionFragment vipMainSubscriptionFragment = fragment;
            // subAdapter is read again here, so the selection step is skipped if it is null at
            // this point. The SKU below is still published.
            VipMainSubAdapter subAdapter2 = vipMainSubscriptionFragment.subAdapter;
            if (subAdapter2 != null) {
                RecyclerView recyclerView = (RecyclerView) vipMainSubscriptionFragment._$_findCachedViewById(R$id.rv_vip);
                o.d(recyclerView, "rv_vip");
                o.e(recyclerView, "recyclerView");
                u_2.f1(subAdapter2, recyclerView, i, VipMainSubAdapter$select$1.INSTANCE, new VipMainSubAdapter$select$2(subAdapter2), new VipMainSubAdapter$select$3(subAdapter2));
            }
            SubscriptionVipViewModel viewModel = fragment.getViewModel();
            DownloadInfo skuDetail = vipSubItemBean.getSkuDetail();
            // The SKU detail is set as is, including null.
            viewModel.skuDetailState.setValue(skuDetail);
        }
    }
}
