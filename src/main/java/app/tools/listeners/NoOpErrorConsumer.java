/*
 * Swallows an error passed to it; one shared INSTANCE serves all callers since it keeps no state.
 */
package app.tools.listeners;

import io.reactivex.functions.Consumer;

public final class NoOpErrorConsumer<T>
        implements Consumer {

    public static final NoOpErrorConsumer INSTANCE = new NoOpErrorConsumer();


    @Override
    public final void accept(Object it) {
        Throwable error = (Throwable) it;
    }
}
