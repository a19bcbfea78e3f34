package app.navigation.result;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;

public class ResultLauncher<I, O> {
    public ActivityResultCallback<O> callback;
    public final ActivityResultLauncher<I> launcher;

    /**
     * Registration happens in the constructor, so instances must be created before the caller
     * reaches STARTED.
     */
    public ResultLauncher(ActivityResultCaller caller, ActivityResultContract<I, O> contract) {
        // The callback is one-shot: it is cleared once a result has been delivered
        ActivityResultLauncher<I> registered = caller.registerForActivityResult(contract, new ActivityResultCallback<O>() {
            @Override
            public final void onActivityResult(O obj) {
                // A result arriving with no pending callback is dropped.
                ActivityResultCallback<O> pending = ResultLauncher.this.callback;
                // Cleared before the callback runs, so a launch made from inside it keeps its own.
                ResultLauncher.this.callback = null;
                if (pending != null) {
                    pending.onActivityResult(obj);
                }
            }
        });
        this.launcher = registered;
    }

    /**
     * A second launch before the first result arrives replaces the callback, so only the latest
     * caller is told.
     */
    public final void launch(I input, ActivityResultCallback<O> callback) {
        this.callback = callback;
        this.launcher.launch(input, null);
    }
}
