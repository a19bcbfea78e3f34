/*
 * Forwards an item click from the face list adapter to FaceChooseActivity.onFaceSelected and
 * passes along only the clicked position. The adapter and view arguments go to Intrinsics.e and
 * are otherwise ignored.
 */
package app.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysalor.faceplus.ui.activity.FaceChooseActivity;

import z.s.b.Intrinsics;

public final class FaceChooseItemListener implements i.a.a.a.a.m.c {
    public final FaceChooseActivity activity;

    public FaceChooseItemListener(FaceChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        Intrinsics.e(adapter, "<anonymous parameter 0>");
        Intrinsics.e(view, "<anonymous parameter 1>");
        FaceChooseActivity.onFaceSelected(activity, position);
    }
}
