package app.net;

import java.util.List;

import io.reactivex.Observable;

/**
 * Make list to a observable.
 * */
@SuppressWarnings("NullableProblems")
public final class ListToObservableMapper<T, R> implements io.reactivex.functions.Function<List<R>, Observable<R>> {

    /**
     * A single shared instance is enough since it holds no state; the raw type lets it serve any
     * element type.
     */
    public static final ListToObservableMapper INSTANCE = new ListToObservableMapper<>();

    /**
     * Apply some calculation to the input value and return some other value.
     *
     * @param it the input value
     * @return the output value
     */
    @Override
    public Observable<R> apply(List<R> it) {
        return Observable.fromIterable(it);
    }
}
