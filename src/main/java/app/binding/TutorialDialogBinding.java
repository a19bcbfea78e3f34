/*
 * A ViewBinding holder that keeps fifteen views of one layout in public final fields, set once by
 * the constructor. Callers reach each view through its field, and getRoot gives rootLayout as the
 * view to show.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysalor.faceplus.view.CompareView;

/**
 * Holds the views of dialog_tools_tutorial; TutorialDialog builds it after checking each one.
 */
public final class TutorialDialogBinding implements ViewBinding {
    public final ConstraintLayout rootLayout, clBottomBar, clTopBar;
    public final CompareView cvCompare;
    public final AppCompatImageView ivBack, ivDynamicFace, ivFlag1, ivFlag2, ivFlag3;
    public final AppCompatTextView tvFlag1, tvFlag2, tvFlag3, tvStart, tvTitle, tvTitleCourse;

    /**
     * Arguments come in the same order as the fields are declared, and each one is stored as given
     * with no null check. A caller that passes a view in the wrong slot gets a mismatched field
     * and no error.
     */
    public TutorialDialogBinding(ConstraintLayout rootLayout, ConstraintLayout clBottomBar, ConstraintLayout clTopBar,
                                 CompareView cvCompare, AppCompatImageView ivBack, AppCompatImageView ivDynamicFace,
                                 AppCompatImageView ivFlag1, AppCompatImageView ivFlag2, AppCompatImageView ivFlag3,
                                 AppCompatTextView tvFlag1, AppCompatTextView tvFlag2, AppCompatTextView tvFlag3,
                                 AppCompatTextView tvStart, AppCompatTextView tvTitle, AppCompatTextView tvTitleCourse) {
        this.rootLayout = rootLayout;
        this.clBottomBar = clBottomBar;
        this.clTopBar = clTopBar;
        this.cvCompare = cvCompare;
        this.ivBack = ivBack;
        this.ivDynamicFace = ivDynamicFace;
        this.ivFlag1 = ivFlag1;
        this.ivFlag2 = ivFlag2;
        this.ivFlag3 = ivFlag3;
        this.tvFlag1 = tvFlag1;
        this.tvFlag2 = tvFlag2;
        this.tvFlag3 = tvFlag3;
        this.tvStart = tvStart;
        this.tvTitle = tvTitle;
        this.tvTitleCourse = tvTitleCourse;
    }

    @Override
    public ConstraintLayout getRoot() {
        // The first constructor argument is the root, so the dialog shows that ConstraintLayout
        // and the other fields are views inside it.
        return rootLayout;
    }
}
