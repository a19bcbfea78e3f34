/*
 * Supplies the home ViewPager2 with one page per tab. A tab flagged as custom gets a
 * HomeCustomFragment with no arguments. Any other tab gets a MaterialListFragment whose arguments
 * carry that tab's theme package id.
 */
package app.home.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.sysalor.faceplus.bean.home.HomeMaterialTabBean;
import com.sysalor.faceplus.ui.fragment.home.custom.HomeCustomFragment;
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialListFragment;

import java.util.List;

public final class HomePagerAdapter extends FragmentStateAdapter {
    public List<HomeMaterialTabBean> tabs;

    public HomePagerAdapter(List<HomeMaterialTabBean> titles, Fragment fragment) {
        super(fragment);
        tabs = titles;
    }

    @Override
    public Fragment createFragment(int position) {
        // The custom check runs first, so a custom tab's theme package id is never read.
        if (tabs.get(position).isCustom()) {
            return new HomeCustomFragment();
        }

        String themePackageId = tabs.get(position).getThemePackageId();
        Fragment fragment = new MaterialListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("theme_package_id", themePackageId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getItemCount() {
        return tabs.size();
    }
}
