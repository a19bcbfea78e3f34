package app.net;

/**
 * Ignores both the result and the error of a request.
 * */
public final class IgnoreErrorConsumer<T1, T2> implements io.reactivex.functions.BiConsumer<Object, Object> {

    /**
     * A single shared instance is enough since it holds no state; callers get no signal when a
     * request fails.
     */
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer<>();

    /**
     * Consumes the result and the error without doing anything.
     *
     * @param bean the result value
     * @param error the error
     */
    @Override
    public void accept(Object bean, Object error) {

    }
}
