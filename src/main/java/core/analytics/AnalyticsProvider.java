package core.analytics;

import android.content.Context;

import com.sysalor.common.analytics.AnalyticsEntity;

/**
 * Material statistics the material library reports through the app.
 */
public interface AnalyticsProvider extends AnalyticsEntity {
    void init(Context context);

    /**
     * @param type 1 unlock, 2 download, 3 downloaded, 4 use
     */
    void reportMaterial(String themeId, int type);
}
