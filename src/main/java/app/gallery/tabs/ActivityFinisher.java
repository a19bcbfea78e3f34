/*
 * Observes a Boolean and, when it turns true, clears ShareFlags.disabledFlag and finishes the held
 * GalleryActivity; false leaves both untouched.
 */
package app.gallery.tabs;

import app.share.ShareFlags;
import com.sysalor.faceplus.ui.activity.gallery.GalleryActivity;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Observer;

public final class ActivityFinisher<T>
        implements Observer<Boolean> {

    public final GalleryActivity activity;


    public ActivityFinisher(GalleryActivity ctx) {
        activity = ctx;
    }


    @Override
    public final void onChanged(Boolean shouldFinish) {
        // A null value throws NullPointerException here.
        Intrinsics.checkNotNullExpressionValue(shouldFinish, "it");

        if (shouldFinish) {
            ShareFlags.disabledFlag.setValue(false);
            activity.finish();
        }
    }
}
