/*
 * RxJava Function that emits a List's elements in order. Kotlin toList copies them at apply time,
 * so later changes to the input list do not change what is emitted.
 */
package app.material.mapper;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

public final class PackageListFlattener implements Function {

    public static final PackageListFlattener INSTANCE = new PackageListFlattener();

    @Override
    public Object apply(Object o) {
        List t = (List) o;
        return Observable.fromIterable(CollectionsKt.toList(t));
    }
}
