package app.net;

import java.util.List;

import w.a.m;

/**
 * Make list to a observable.
 * */
@SuppressWarnings("NullableProblems")
public final class ListToObservableMapper<T, R> implements w.a.a0.h<List<R>, m> {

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
    public m apply(List<R> it) {
        return m.j(it);
    }
}
