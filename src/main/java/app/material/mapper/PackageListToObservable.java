package app.material.mapper;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class PackageListToObservable implements Function<Object, Observable<Object>> {

    public static final PackageListToObservable INSTANCE = new PackageListToObservable();

    /**
     * Emits the received list item by item. Input other than a List fails the cast.
     */
    @Override
    public Observable<Object> apply(Object o) {
        List t = (List) o;
        return Observable.fromIterable(t);
    }
}
