/*
 * Swallows every Throwable it receives, so the shared INSTANCE can be passed as an Rx error
 * handler that drops errors silently.
 */
package app.ui.dialog.callbacks;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer<T> implements Consumer<Throwable> {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    public IgnoreErrorConsumer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
    }
}
