package app.share;

public final class ErrorConsumer<T> implements w.a.a0.g {
    /**
     * One stateless instance is reused as the error handler, so stream errors go nowhere.
     */
    public static final ErrorConsumer INSTANCE = new ErrorConsumer<>();

    @Override
    public void accept(Object value) {
        // Errors are ignored.
    }
}
