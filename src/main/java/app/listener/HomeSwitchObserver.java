package app.listener;

import android.support.v4.media.session.MediaSessionCompat;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sysalor.faceplus.ui.activity.HomeActivity;

import app.binding.FaceListBinding;
import u.q.u_2;
import z.s.b.Intrinsics;

public final class HomeSwitchObserver<T> implements u_2<T> {
    public final HomeActivity activity;

    public HomeSwitchObserver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(T t) {
        // The emitted value is cast to Boolean and passed straight to the header layout. Nothing
        // happens while the binding or header layout is null.
        Boolean it = (Boolean) t;
        FaceListBinding faceListBinding = activity.binding;
        if (faceListBinding != null) {
            ConstraintLayout constraintLayout = faceListBinding.headerLayout;
            if (constraintLayout != null) {
                Intrinsics.d(it, "it");
                MediaSessionCompat.N0(constraintLayout, it);
            }
        }
    }
}
