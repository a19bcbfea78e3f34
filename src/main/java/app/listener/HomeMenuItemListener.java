/*
 * Handles taps on the home bottom menu. It marks the tapped entry as selected, logs an analytics
 * event, and switches the visible fragment. The type of the menuList entry at the tapped position
 * decides both the analytics label and the fragment: 0 means swap, 1 means custom, and anything
 * else means tools. The three fragment fields on HomeActivity must be set before the first tap. A
 * null adapter or binding only skips the selection step.
 */
package app.listener;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.sysalor.common.analytics.AnalyticsKt;
import com.sysalor.faceplus.adapter.home.HomeMenuAdapter;
import com.sysalor.faceplus.adapter.home.HomeMenuSelect1;
import com.sysalor.faceplus.adapter.home.HomeMenuSelect2;
import com.sysalor.faceplus.adapter.home.HomeMenuSelect3;
import com.sysalor.faceplus.bean.home.HomeMenuBean;
import com.sysalor.faceplus.ui.activity.HomeActivity;
import com.hilyfux.gles.R;

import java.util.ArrayList;

import app.binding.FaceListBinding;
import app.extension.SelectItemKt;

public final class HomeMenuItemListener implements OnItemClickListener {
    public final HomeActivity activity;
    /**
     * Must line up with the adapter's items, because the position indexes this list directly and a
     * shorter list makes get throw.
     */
    public final ArrayList<HomeMenuBean> menuList;

    public HomeMenuItemListener(HomeActivity activity, ArrayList<HomeMenuBean> menuList) {
        this.activity = activity;
        this.menuList = menuList;
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Highlighting the selection needs both the menu adapter and the face recycler. If either
        // is missing, this step is skipped and the analytics and fragment switch still run.
        HomeMenuAdapter homeMenuAdapter = activity.menuAdapter;
        if (homeMenuAdapter != null) {
            FaceListBinding faceListBinding = activity.binding;
            RecyclerView recyclerView = null;
            if (faceListBinding != null) {
                recyclerView = faceListBinding.faceRecycler;
            }
            if (recyclerView != null) {
                SelectItemKt.selectItem(homeMenuAdapter, recyclerView, position, HomeMenuSelect1.INSTANCE, new HomeMenuSelect2(homeMenuAdapter), new HomeMenuSelect3(homeMenuAdapter));
            }
        }

        switch (menuList.get(position).getType()) {
            case 0:
                AnalyticsKt.analysis(activity, R.string.anal_bottom_main_tab, R.string.anal_face_swap, R.string.anal_icon_click);
                break;
            case 1:
                AnalyticsKt.analysis(activity, R.string.anal_bottom_main_tab, R.string.anal_custom, R.string.anal_icon_click);
                // Only the custom entry hides the footer, and no branch here shows it again, so
                // the other tabs leave it as they found it.
                FaceListBinding binding = activity.binding;
                if (binding != null) {
                    ConstraintLayout constraintLayout = binding.footerLayout;
                    if (constraintLayout != null) {
                        constraintLayout.setVisibility(View.GONE);
                    }
                }
                break;
            default:
                AnalyticsKt.analysis(activity, R.string.anal_bottom_main_tab, R.string.anal_tools, R.string.anal_icon_click);
        }

        // All three fragments are hidden before the chosen one is shown. The transaction is
        // committed once at the end.
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.hide(activity.customFragment);
        transaction.hide(activity.toolsFragment);
        transaction.hide(activity.swapFragment);

        // For example, a tap on an entry of type 3 hides all three fragments and shows only
        // toolsFragment.
        Fragment shownFragment = null;
        switch (menuList.get(position).getType()) {
            case 0:
                shownFragment = activity.swapFragment;
                break;
            case 1:
                shownFragment = activity.customFragment;
                break;
            // Any type from 2 upward selects the tools fragment.
            default:
                shownFragment = activity.toolsFragment;
        }

        transaction.show(shownFragment);

        transaction.commit();
    }
}
