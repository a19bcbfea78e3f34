/*
 * A shared RxJava Consumer that takes any value and does nothing with it.
 */
package app.share;

public final class ErrorConsumer<T> implements io.reactivex.functions.Consumer {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public void accept(Object value) {
        // Errors are ignored.
    }
}
