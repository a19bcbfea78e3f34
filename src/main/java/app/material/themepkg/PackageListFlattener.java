package app.material.themepkg;

import java.util.List;

import w.a.a0.h;
import w.a.m;

public final class PackageListFlattener<T, R> implements h {
    public static final PackageListFlattener INSTANCE = new PackageListFlattener<>();

    @Override
    public Object apply(Object item) {
        // Each incoming item must be a List; anything else throws ClassCastException.
        List it = (List) item;
        return m.j(it);
    }
}
