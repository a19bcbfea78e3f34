/*
 * Implements SdkInitializer by passing the given context to the statistics SDK's shared init call.
 */
package app.init;

import android.content.Context;

import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal;

/**
 * Starts the statistics SDK.
 */
public final class EnjoyStatsInitializer implements SdkInitializer {
    @Override
    public void initialize(Context context) {
        EnjoyStaInternal.getInstance().init(context);
    }
}
