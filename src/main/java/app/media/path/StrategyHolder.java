/*
 * Picks one PathStrategy when the class loads: RelativePathSelection on Android Q and later,
 * DataPathSelection before that. The static field is public and not final.
 */
package app.media.path;

import android.os.Build;

public final class StrategyHolder {

    public static PathStrategy strategy;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            strategy = new RelativePathSelection();
        } else {
            strategy = new DataPathSelection();
        }
    }
}
