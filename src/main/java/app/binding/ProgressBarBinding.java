/*
 * Binds a layout whose root ConstraintLayout must contain one progress view, using a resource ID
 * from a separate module's R class. bind fails fast with a NullPointerException naming that ID
 * when the child is missing.
 */
package app.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.hilyfux.gles.R;

public final class ProgressBarBinding implements ViewBinding {
    public final View progressBar;
    public final ConstraintLayout containerLayout;
    public final ConstraintLayout rootLayout;

    public ProgressBarBinding(ConstraintLayout rootLayout, ConstraintLayout containerLayout, View progressBar) {
        this.rootLayout = rootLayout;
        this.containerLayout = containerLayout;
        this.progressBar = progressBar;
    }

    public static ProgressBarBinding bind(View view) {
        ConstraintLayout rootLayout = (ConstraintLayout) view;
        View progressBar = view.findViewById(R.id.progress_bar);
        if (progressBar != null) {
            // The root is passed twice, so rootLayout and containerLayout refer to the same view.
            return new ProgressBarBinding(rootLayout, rootLayout, progressBar);
        }
        String errorMsg = view.getResources().getResourceName(R.id.progress_bar);
        throw new NullPointerException("Missing required view with ID: ".concat(errorMsg));
    }

    @Override
    public View getRoot() {
        return this.rootLayout;
    }
}
