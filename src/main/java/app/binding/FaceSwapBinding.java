/*
 * Holds a ConstraintLayout root, an inner ConstraintLayout and a FaceSwapAnimView. The constructor
 * stores them unchanged, and getRoot returns the root as the View for the whole layout.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysalor.faceplus.view.face.FaceSwapAnimView;

public final class FaceSwapBinding implements ViewBinding {
    public final ConstraintLayout containerLayout;
    public final ConstraintLayout rootLayout;
    public final FaceSwapAnimView faceSwapView;

    public FaceSwapBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout, FaceSwapAnimView faceSwapView) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.faceSwapView = faceSwapView;
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
