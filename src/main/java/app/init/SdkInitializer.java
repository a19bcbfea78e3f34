package app.init;

import android.content.Context;

/**
 * One SDK's start-up step, run once from the application.
 */
public interface SdkInitializer {
    void initialize(Context context);
}
