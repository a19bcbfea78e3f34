/*
 * Discards every error it receives; only the cast to Throwable can fail, with ClassCastException.
 */
package app.tools.listeners;

import io.reactivex.functions.Consumer;

public final class ErrorIgnoringConsumer<T>
        implements Consumer {

    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();


    @Override
    public final void accept(Object it) {
        Throwable error = (Throwable) it;
    }
}
