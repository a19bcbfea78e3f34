/*
 * Holds typed references to the views of a list layout: a root and three nested ConstraintLayouts,
 * two FrameLayouts, two image views, a RecyclerView and two text views. The constructor copies all
 * eleven arguments into same-named fields, and getRoot returns the root.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class FaceListBinding implements ViewBinding {
    public final ConstraintLayout bodyLayout;
    public final RecyclerView faceRecycler;
    public final ConstraintLayout footerLayout;
    public final ConstraintLayout headerLayout;
    public final AppCompatTextView subtitleText;
    public final AppCompatImageView leftIcon;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView titleText;

    /**
     * Argument order differs from field declaration order, so when adding a view keep callers'
     * positional arguments in step with this signature; values are stored as given, nulls
     * included.
     */
    public FaceListBinding(ConstraintLayout rootLayout, ConstraintLayout headerLayout, ConstraintLayout footerLayout, ConstraintLayout bodyLayout, FrameLayout leftFrame, FrameLayout rightFrame, AppCompatImageView leftIcon, AppCompatImageView rightIcon, RecyclerView faceRecycler, AppCompatTextView titleText, AppCompatTextView subtitleText) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.bodyLayout = bodyLayout;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.faceRecycler = faceRecycler;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
