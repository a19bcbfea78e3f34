package app.gallery.tabs;

import app.share.ShareFlags;
import com.sysalor.faceplus.ui.activity.gallery.GalleryActivity;

import kotlin.jvm.internal.Intrinsics;

import u.q.u_2;

/**
 * Finishes the gallery activity when the observed value is true. A false value leaves it open.
 */
public final class ActivityFinisher<T>
        implements u_2 {

    public final GalleryActivity activity;


    public ActivityFinisher(GalleryActivity ctx) {
        activity = ctx;
    }


    @Override
    public final void a(Object it) {
        Boolean shouldFinish = (Boolean) it;
        Intrinsics.d(shouldFinish, "it");

        if (shouldFinish) {
            // disabledFlag receives false before finish() is called.
            ShareFlags.disabledFlag.g(false);
            activity.finish();
        }
    }
}
