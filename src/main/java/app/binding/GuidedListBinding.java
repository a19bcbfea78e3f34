/*
 * Combines two nested bindings, a RetryBinding as header and a CardPlanBinding as footer, with a
 * FrameLayout, two Guidelines, a RecyclerView and a text view under a ConstraintLayout root. The
 * constructor only stores references, so each nested binding's views are reached through its own
 * fields, and getRoot returns only the outer root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class GuidedListBinding implements ViewBinding {
    public final CardPlanBinding footerBinding;
    public final Guideline endGuideline;
    public final RecyclerView itemList;
    public final ConstraintLayout rootLayout;
    public final Guideline startGuideline;
    public final AppCompatTextView emptyText;
    public final RetryBinding headerBinding;
    public final FrameLayout containerFrame;

    /**
     * Nested bindings arrive already built; this class does not call their bind methods or check
     * them for null.
     */
    public GuidedListBinding(ConstraintLayout rootLayout, RetryBinding headerBinding, CardPlanBinding footerBinding, FrameLayout containerFrame, Guideline startGuideline, Guideline endGuideline, RecyclerView itemList, AppCompatTextView emptyText) {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.footerBinding = footerBinding;
        this.containerFrame = containerFrame;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.itemList = itemList;
        this.emptyText = emptyText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
