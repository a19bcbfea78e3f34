package app.share;

import g0.a.a;

/**
 * Overrides f to drop every message and throwable it receives.
 */
public final class ShareLogTree extends a.b {
    @Override
    public void f(int priority, String tag, String message, Throwable t) {
        // Discards all log output.
    }
}
