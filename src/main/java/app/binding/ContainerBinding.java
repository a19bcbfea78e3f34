/*
 * Holds typed references to a ConstraintLayout root plus a FrameLayout and a LinearLayout. The
 * constructor stores them as given, and getRoot returns the root, typed as a plain View through
 * the ViewBinding interface.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ContainerBinding implements ViewBinding {
    public final LinearLayout linearContainer;
    public final FrameLayout frameContainer;
    public final ConstraintLayout rootLayout;

    public ContainerBinding(ConstraintLayout rootLayout, FrameLayout frameContainer, LinearLayout linearContainer) {
        this.rootLayout = rootLayout;
        this.frameContainer = frameContainer;
        this.linearContainer = linearContainer;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
