package ui.work.callbacks;

import w.a.a0.g;

/**
 * Shared instance that takes a Throwable and drops it without logging.
 */
public final class IgnoreErrorConsumer<T> implements g {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    @Override
    public void accept(Object obj) {
        Throwable th = (Throwable) obj;
    }
}
