package app.listener;

import android.support.v4.media.session.MediaSessionCompat;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.adapter.home.HomeMenuAdapter;
import com.sysalor.faceplus.adapter.home.HomeMenuAdapter$select$1;
import com.sysalor.faceplus.adapter.home.HomeMenuAdapter$select$2;
import com.sysalor.faceplus.adapter.home.HomeMenuAdapter$select$3;
import com.sysalor.faceplus.bean.home.HomeMenuBean;
import com.sysalor.faceplus.ui.activity.HomeActivity;
import com.hilyfux.gles.R;

import java.util.ArrayList;

import app.binding.FaceListBinding;
import u.e0.u_2;
import u.o.a.b0_2;
import z.s.b.Intrinsics;

/**
 * Bottom-menu click handler. It highlights the item, logs an analytics event and switches the
 * fragment for the clicked position.
 */
public final class HomeMenuItemListener implements i.a.a.a.a.m.c {
    public final HomeActivity activity;
    public final ArrayList<HomeMenuBean> menuList;

    public HomeMenuItemListener(HomeActivity activity, ArrayList<HomeMenuBean> menuList) {
        this.activity = activity;
        this.menuList = menuList;
    }

    @Override
    public void a(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.e(adapter, "<anonymous parameter 0>");
        Intrinsics.e(view, "<anonymous parameter 1>");
        HomeMenuAdapter homeMenuAdapter = activity.menuAdapter;
        if (homeMenuAdapter != null) {
            FaceListBinding faceListBinding = activity.binding;
            RecyclerView recyclerView = null;
            if (faceListBinding != null) {
                recyclerView = faceListBinding.faceRecycler;
            }
            // Highlighting is skipped while the adapter or binding is missing. Analytics and the
            // fragment switch still run.
            if (recyclerView != null) {
                u_2.f1(homeMenuAdapter, recyclerView, position, HomeMenuAdapter$select$1.INSTANCE, new HomeMenuAdapter$select$2(homeMenuAdapter), new HomeMenuAdapter$select$3(homeMenuAdapter));
            }
        }

        // Analytics go by the item's type, but the fragment goes by its position. So menuList must
        // keep type 0 at position 0 and type 1 at position 1, or the log and the shown screen
        // disagree.
        switch (menuList.get(position).getType()) {
            case 0:
                AnalyticsKt.analysis(activity, R.string.anal_bottom_main_tab, R.string.anal_face_swap, R.string.anal_icon_click);
                break;
            case 1:
                AnalyticsKt.analysis(activity, R.string.anal_bottom_main_tab, R.string.anal_custom, R.string.anal_icon_click);
                FaceListBinding binding = activity.binding;
                if (binding != null) {
                    ConstraintLayout constraintLayout = binding.footerLayout;
                    if (constraintLayout != null) {
                        // Only the custom tab touches the footer layout here. Other types leave it
                        // as it is.
                        MediaSessionCompat.N0(constraintLayout, false);
                    }
                }
                break;
            default:
                AnalyticsKt.analysis(activity, R.string.anal_bottom_main_tab, R.string.anal_tools, R.string.anal_icon_click);
        }

        // All three fragments go through the same call before the chosen one gets its own. The
        // transaction is committed once at the end.
        b0_2 transaction = new u.o.a.a(activity.getSupportFragmentManager());
        transaction.j(activity.customFragment);
        transaction.j(activity.toolsFragment);
        transaction.j(activity.swapFragment);

        Fragment shownFragment = null;
        switch (position) {
            case 0:
                shownFragment = activity.swapFragment;
                break;
            case 1:
                shownFragment = activity.customFragment;
                break;
            // Any position from 2 upward selects the tools fragment.
            default:
                shownFragment = activity.toolsFragment;
        }

        transaction.p(shownFragment);

        transaction.h();
    }
}
