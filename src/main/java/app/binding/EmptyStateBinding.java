/*
 * Holds a ConstraintLayout root, a FrameLayout and a LinearLayout as public final fields. The
 * constructor stores them unchanged, and getRoot returns the root, so callers reach the whole
 * layout through the ViewBinding interface.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class EmptyStateBinding implements ViewBinding {
    public final LinearLayout listContainer;
    public final FrameLayout messageContainer;
    public final ConstraintLayout rootLayout;

    public EmptyStateBinding(ConstraintLayout rootLayout, FrameLayout messageContainer, LinearLayout listContainer) {
        this.rootLayout = rootLayout;
        this.messageContainer = messageContainer;
        this.listContainer = listContainer;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
