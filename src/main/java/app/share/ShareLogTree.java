package app.share;

import timber.log.Timber;

/**
 * Overrides log to drop every message and throwable it receives.
 */
public final class ShareLogTree extends Timber.Tree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        // Discards all log output.
    }
}
