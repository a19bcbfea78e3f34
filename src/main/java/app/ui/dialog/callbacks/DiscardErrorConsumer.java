/*
 * Swallows every Throwable it receives, so the shared INSTANCE can be passed as an Rx error
 * handler that drops errors silently.
 */
package app.ui.dialog.callbacks;

import io.reactivex.functions.Consumer;

public final class DiscardErrorConsumer<T> implements Consumer<Throwable> {
    public static final DiscardErrorConsumer INSTANCE = new DiscardErrorConsumer();

    public DiscardErrorConsumer() {
    }

    @Override // io.reactivex.functions.Consumer
    public final void accept(Throwable th) {
    }
}
