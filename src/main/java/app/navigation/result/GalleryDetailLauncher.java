/*
 * Binds the gallery detail contract to a caller, so results come back through ResultLauncher's
 * one-shot callback.
 */
package app.navigation.result;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.ActivityResultCaller;

public final class GalleryDetailLauncher extends ResultLauncher<Intent, Uri> {
    public GalleryDetailLauncher(ActivityResultCaller caller) {
        super(caller, new GalleryDetailContract());
    }
}
