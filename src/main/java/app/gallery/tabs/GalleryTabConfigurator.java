/*
 * Labels each tab with the name of the folder at the same position in the activity's folder list,
 * reached through the loader when the mediator asks.
 */
package app.gallery.tabs;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import kotlin.jvm.internal.Intrinsics;

public final class GalleryTabConfigurator
        implements TabLayoutMediator.TabConfigurationStrategy {

    public final GalleryTabsLoader loader;


    public GalleryTabConfigurator(GalleryTabsLoader loader) {
        this.loader = loader;
    }


    @Override
    public final void onConfigureTab(TabLayout.Tab tab, int position) {
        Intrinsics.checkNotNullParameter(tab, "tab");
        // Position must be within activity.folders, otherwise get throws.
        tab.setText(loader.activity.folders.get(position).getName());
    }
}
