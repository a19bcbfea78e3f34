/*
 * Activity result contract that opens the camera screen with the clicked position as an extra and
 * hands back the data URI of the result intent.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.faceplus.ui.activity.CameraActivity;

public final class CameraContract extends ActivityResultContract<Integer, Uri> {

    @Override
    public Intent createIntent(Context context, Integer obj) {
        Integer num = obj;
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("intent_click_position", num);
        return intent;
    }

    @Override
    public Uri parseResult(int i, Intent intent) {
        // Any result code is accepted here; only a missing intent yields null, so a returned
        // intent carrying data gives its URI even on cancel.
        if (intent != null) {
            return intent.getData();
        }
        return null;
    }
}
