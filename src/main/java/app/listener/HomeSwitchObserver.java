/*
 * Shows the home header when the observed value is true and hides it when false. A missing binding
 * or header makes the change a no-op.
 */
package app.listener;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.faceplus.ui.activity.HomeActivity;

import androidx.lifecycle.Observer;

import app.binding.FaceListBinding;

public final class HomeSwitchObserver<T> implements Observer<T> {
    public final HomeActivity activity;

    public HomeSwitchObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(T t) {
        // The cast and the later unboxing mean the observed LiveData must carry Booleans, and a
        // null value would throw in the condition below.
        Boolean it = (Boolean) t;
        FaceListBinding faceListBinding = activity.binding;
        if (faceListBinding != null) {
            ConstraintLayout constraintLayout = faceListBinding.headerLayout;
            if (constraintLayout != null) {
                constraintLayout.setVisibility(it ? View.VISIBLE : View.GONE);
            }
        }
    }
}
