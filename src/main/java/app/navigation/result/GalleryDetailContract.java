/*
 * Opens the gallery detail screen with the caller's data URI and extras copied onto the launch
 * intent, then returns the data URI of the result intent.
 */
package app.navigation.result;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.faceplus.ui.activity.gallery.GalleryDetailActivity;

public final class GalleryDetailContract extends ActivityResultContract<Intent, Uri> {

    @Override
    public Intent createIntent(Context context, Intent obj) {
        Intent intent = obj;
        Intent launchIntent = new Intent(context, GalleryDetailActivity.class);
        // putExtras does not carry the data field, so the URI is set separately; a null input
        // leaves the data null.
        launchIntent.setData(intent != null ? intent.getData() : null);
        if (intent != null) {
            launchIntent.putExtras(intent);
        }
        return launchIntent;
    }

    @Override
    public Uri parseResult(int i, Intent intent) {
        // The result code is ignored; only a missing intent gives null.
        if (intent != null) {
            return intent.getData();
        }
        return null;
    }
}
