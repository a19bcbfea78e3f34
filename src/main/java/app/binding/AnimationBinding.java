/*
 * Holds typed references to the views of one layout: a root ConstraintLayout, an inner
 * ConstraintLayout and an AnimationView. The constructor stores its arguments unchecked, and
 * getRoot returns the root as the whole layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysalor.common.view.AnimationView;

public final class AnimationBinding implements ViewBinding {
    public final ConstraintLayout containerLayout;
    public final AnimationView animationView;
    public final ConstraintLayout rootLayout;

    public AnimationBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout, AnimationView animationView) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.animationView = animationView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
