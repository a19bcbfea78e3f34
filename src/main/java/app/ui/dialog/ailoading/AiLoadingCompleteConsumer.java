/*
 * Takes an activity result for the AI loading dialog, reports false to the dialog's result
 * listener and then refreshes its speed-up views.
 */
package app.ui.dialog.ailoading;

import com.sysalor.faceplus.ui.dialog.tools.AiFuncLoadingDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AiLoadingCompleteConsumer implements androidx.activity.result.ActivityResultCallback<Boolean> {
    public final AiFuncLoadingDialog $dialog;

    public AiLoadingCompleteConsumer(AiFuncLoadingDialog aiFuncLoadingDialog) {
        this.$dialog = aiFuncLoadingDialog;
    }

    @Override
    public final void onActivityResult(Boolean result) {
        Function1<Boolean, Unit> resultListener = this.$dialog.getResultListener();
        if (resultListener != null) {
            // The incoming result is not read; false is sent whatever the activity returned.
            resultListener.invoke(false);
        }
        // The refresh runs even when no result listener is set.
        this.$dialog.refreshSpeedUpViews();
    }
}
