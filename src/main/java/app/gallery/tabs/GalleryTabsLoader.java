/*
 * Receives the loaded folder list, stores it on the GalleryActivity, and wires the ViewPager2 and
 * TabLayout to it. The adapter pages over those folders and hands selected URIs to a
 * TabUriCallback built from this loader. GalleryTabConfigurator names each tab from the same
 * stored list.
 */
package app.gallery.tabs;

import androidx.viewpager2.widget.ViewPager2;

import app.gallery.adapter.GalleryPagerAdapter;
import com.sysalor.faceplus.R;
import com.sysalor.faceplus.ui.activity.gallery.GalleryActivity;
import com.sysalor.faceplus.ui.activity.gallery.TabUriCallback;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import io.reactivex.functions.Consumer;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryTabsLoader<T>
        implements Consumer {

    public final GalleryActivity activity;


    public GalleryTabsLoader(GalleryActivity ctx) {
        activity = ctx;
    }


    @Override
    public void accept(Object it) {
        {
            List list = (List) it;
            Intrinsics.checkNotNullExpressionValue(list, "it");
            // Stored first because the tab configurator reads activity.folders, not the list
            // passed in here.
            activity.folders = list;
            ViewPager2 pager = (ViewPager2) activity.findCachedView(R.id.view_pager2);
            Intrinsics.checkNotNullExpressionValue(pager, "view_pager2");

            GalleryPagerAdapter adapter = new GalleryPagerAdapter(activity, activity.folders, activity.options);
            // Callback the adapter invokes for its pages
            TabUriCallback function = new TabUriCallback(this);
            Intrinsics.checkNotNullParameter(function, "function");
            adapter.onUriSelected = function;
            // The adapter must be set before attach, since TabLayoutMediator.attach throws
            // IllegalStateException when the ViewPager2 has no adapter.
            pager.setAdapter(adapter);

            new TabLayoutMediator(
                    (TabLayout) activity.findCachedView(R.id.tab_layout),
                    (ViewPager2) activity.findCachedView(R.id.view_pager2),
                    new GalleryTabConfigurator(this))
                    .attach();
        }
    }
}
