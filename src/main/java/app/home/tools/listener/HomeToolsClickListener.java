/*
 * Click handler that, on every tap of the bound view, asks the tools fragment's view model to load
 * its tools list.
 */
package app.home.tools.listener;

import android.view.View;

import com.sysalor.faceplus.ui.fragment.home.tools.HomeToolsFragment;

public final class HomeToolsClickListener implements View.OnClickListener {
    public final HomeToolsFragment fragment;

    public HomeToolsClickListener(HomeToolsFragment homeToolsFragment) {
        fragment = homeToolsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        fragment.getToolsViewModel().loadToolsList();
    }
}
