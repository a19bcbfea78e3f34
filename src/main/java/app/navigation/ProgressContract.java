/*
 * Opens the progress screen with the clicked position and reports whether it asked to go back
 * home, read from the back_home boolean extra.
 */
package app.navigation;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import com.sysalor.faceplus.ui.activity.ProgressActivity;

public final class ProgressContract extends ActivityResultContract<Integer, Boolean> {

    @Override
    public Intent createIntent(Context context, Integer obj) {
        Integer num = obj;
        Intent intent = new Intent(context, ProgressActivity.class);
        intent.putExtra("intent_click_position", num);
        return intent;
    }

    @Override
    public Boolean parseResult(int i, Intent intent) {
        // The result code is not read; a missing intent or a missing extra both give false.
        if (intent != null) {
            return Boolean.valueOf(intent.getBooleanExtra("back_home", false));
        }
        return false;
    }
}
