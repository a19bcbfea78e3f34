/*
 * Launches the gallery screen with its options as an extra and returns the picked URI only when
 * the screen finishes successfully with data.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.faceplus.bean.gallery.GalleryOptions;
import com.sysalor.faceplus.ui.activity.gallery.GalleryActivity;

public final class GalleryContract extends ActivityResultContract<GalleryOptions, Uri> {

    @Override
    public Intent createIntent(Context context, GalleryOptions obj) {
        GalleryOptions galleryOptions = obj;
        Intent intent = new Intent(context, GalleryActivity.class);
        intent.putExtra("extra_gallery_options", galleryOptions);
        return intent;
    }

    @Override
    public Uri parseResult(int i, Intent intent) {
        Uri uri;
        if (intent != null) {
            uri = intent.getData();
        } else {
            uri = null;
        }
        // -1 is Activity.RESULT_OK. A cancel and a success without data both map to null, so
        // callers need only a null check; for example, result code 0 with a URI still gives null.
        return (i == -1 && uri != null) ? uri : null;
    }
}
