/*
 * Builds the custom view for each tab that a TabLayoutMediator attaches, taking the title and
 * style from the category fragment's view model. For the tab at the given position it inflates the
 * shared tab layout and sets the title from the matching entry of the home tab list flow's current
 * value. Custom entries are coloured with one fixed colour, and all other entries get a colour
 * state list, so only those entries can change colour with the tab's state.
 */
package raldera.material.preview.listeners;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialCategoryFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.video.reface.app.faceplay.deepface.photo.R;

import androidx.core.content.ContextCompat;

public final class MaterialTabConfigurator implements TabLayoutMediator.TabConfigurationStrategy {

    public final MaterialCategoryFragment fragment;

    public MaterialTabConfigurator(MaterialCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfigureTab(TabLayout.Tab tab, final int position) {
        // The layout is inflated with a null parent, so its root layout parameters are not applied
        // until the tab takes the view.
        View v = LayoutInflater.from(fragment.getContext()).inflate(R.layout.layout_home_tab_item_custom_view, null);
        AppCompatTextView tvTitle = v.findViewById(com.hilyfux.gles.R.id.tv_title);
        if(tvTitle != null) {
            // The flow's current list must already hold an entry for every position the mediator
            // asks for, or get throws.
            tvTitle.setText(MaterialCategoryFragment.viewModelOf(fragment).getHomeTabListFlow().getValue().get(position).getTitle());
        }
        if (MaterialCategoryFragment.viewModelOf(fragment).getHomeTabListFlow().getValue().get(position).isCustom()) {
            tvTitle.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.color_8777FF));
        } else {
            if(tvTitle != null) {
                tvTitle.setTextColor(ContextCompat.getColorStateList(fragment.requireContext(), R.color.selector_home_tab_text));
            }
        }
        tab.setCustomView(v);
    }

}
