/*
 * Casts each incoming item to a List and emits its elements one at a time through
 * Observable.fromIterable, ready for use in flatMap.
 */
package app.material.themepkg;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class ListFlattener<T, R> implements Function {
    public static final ListFlattener INSTANCE = new ListFlattener<>();

    @Override
    public Object apply(Object item) {
        List it = (List) item;
        return Observable.fromIterable(it);
    }
}
