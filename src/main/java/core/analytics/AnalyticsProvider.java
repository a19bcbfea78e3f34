package core.analytics;

/**
 * Material statistics the material library reports through the app.
 */
public interface AnalyticsProvider {
    /**
     * @param type 1 unlock, 2 download, 3 downloaded, 4 use
     */
    void reportMaterial(String themeId, int type);
}
