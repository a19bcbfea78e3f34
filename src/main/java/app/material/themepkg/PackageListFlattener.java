/*
 * Used by getThemePackages to split the extracted theme-package list into single packages, each
 * emitted through Observable.fromIterable.
 */
package app.material.themepkg;

import java.util.List;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class PackageListFlattener<T, R> implements Function {
    public static final PackageListFlattener INSTANCE = new PackageListFlattener<>();

    @Override
    public Object apply(Object item) {
        List it = (List) item;
        return Observable.fromIterable(it);
    }
}
