/*
 * Holds typed references to a ConstraintLayout root and content layout, a FrameLayout, three image
 * views and a nested AnimationBinding. The constructor stores references into these fields without
 * checks, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ResultItemBinding implements ViewBinding {
    /**
     * Nested binding; its views are reached through its own fields and are not repeated here.
     */
    public final AnimationBinding innerBinding;
    public final AppCompatImageView arrowView;
    public final AppCompatImageView badgeView;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameContainer;
    public final AppCompatImageView iconView;
    public final ConstraintLayout rootLayout;

    public ResultItemBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout, FrameLayout frameContainer, AppCompatImageView iconView, AppCompatImageView badgeView, AppCompatImageView arrowView, FaceSwapBinding faceSwapBinding, AnimationBinding innerBinding) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.frameContainer = frameContainer;
        this.iconView = iconView;
        this.badgeView = badgeView;
        this.arrowView = arrowView;
        this.innerBinding = innerBinding;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
