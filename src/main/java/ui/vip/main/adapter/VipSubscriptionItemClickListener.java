/*
 * Item click handler for the VIP subscription list. It looks up the clicked VipSubItemBean in the
 * fragment's sub adapter, moves the selection to that position in the rv_vip RecyclerView through
 * selectItem, and then puts the item's sku detail into the view model's skuDetailState. The
 * selection is updated before the state value is set, and nothing happens when no bean can be
 * found.
 */
package ui.vip.main.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sysalor.faceplus.R;
import com.sysalor.faceplus.adapter.vip.VipMainSubAdapter;
import com.sysalor.faceplus.adapter.vip.VipSubItemRefreshAction;
import com.sysalor.faceplus.adapter.vip.VipSubItemSelectAction;
import com.sysalor.faceplus.adapter.vip.VipSubItemUnselectAction;
import com.sysalor.faceplus.bean.vip.VipSubItemBean;
import com.sysalor.faceplus.ui.fragment.vip.main.VipMainSubscriptionFragment;
import com.sysalor.faceplus.viewmodels.vip.SubscriptionVipViewModel;

import app.download.DownloadInfo;
import app.extension.SelectItemKt;

import kotlin.jvm.internal.Intrinsics;

public final class VipSubscriptionItemClickListener implements OnItemClickListener {
    public final VipMainSubscriptionFragment fragment;

    public VipSubscriptionItemClickListener(VipMainSubscriptionFragment vipMainSubscriptionFragment) {
        fragment = vipMainSubscriptionFragment;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
        // Kotlin null checks: a null adapter or view fails at once with an exception that names
        // the parameter.
        Intrinsics.checkNotNullParameter(baseQuickAdapter, "adapter");
        Intrinsics.checkNotNullParameter(view, "view");
        BaseQuickAdapter subAdapter = fragment.getSubAdapter();
        // The position indexes the data of the fragment's adapter rather than the adapter passed
        // in; an out-of-range position throws from get.
        VipSubItemBean vipSubItemBean = subAdapter != null ? (VipSubItemBean) subAdapter.getData().get(i) : null;
        if (vipSubItemBean != null) {
            VipMainSubscriptionFragment vipMainSubscriptionFragment = fragment;
            // The adapter is fetched again; if it is null the selection is skipped, but the sku
            // detail is still set below.
            VipMainSubAdapter subAdapter2 = vipMainSubscriptionFragment.getSubAdapter();
            if (subAdapter2 != null) {
                RecyclerView recyclerView = (RecyclerView) vipMainSubscriptionFragment._$_findCachedViewById(R.id.rv_vip);
                // Throws if rv_vip is not found, rather than passing a null RecyclerView on to
                // selectItem.
                Intrinsics.checkNotNullExpressionValue(recyclerView, "rv_vip");
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // selectItem gets the clicked position together with the shared select action and
                // refresh and unselect actions bound to this adapter.
                SelectItemKt.selectItem(subAdapter2, recyclerView, i, VipSubItemSelectAction.INSTANCE, new VipSubItemRefreshAction(subAdapter2), new VipSubItemUnselectAction(subAdapter2));
            }
            SubscriptionVipViewModel viewModel = fragment.getViewModel();
            DownloadInfo skuDetail = vipSubItemBean.getSkuDetail();
            // The clicked item's sku detail, whatever it holds, becomes the new value of the view
            // model's skuDetailState.
            viewModel.getSkuDetailState().setValue(skuDetail);
        }
    }
}
