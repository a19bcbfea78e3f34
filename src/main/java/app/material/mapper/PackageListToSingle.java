package app.material.mapper;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class PackageListToSingle implements Function<Object, Observable<List>> {

    public static final PackageListToSingle INSTANCE = new PackageListToSingle();

    /**
     * Emits the received list as one item. Input other than a List fails the cast.
     */
    @Override
    public Observable<List> apply(Object o) {
        List t = (List) o;
        return Observable.just(t);
    }
}
