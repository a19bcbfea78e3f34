package app.material.themepkg;

import java.util.List;

import w.a.a0.h;
import w.a.m;

public final class ListFlattener<T, R> implements h {
    public static final ListFlattener INSTANCE = new ListFlattener<>();

    @Override
    public Object apply(Object item) {
        // Same body as PackageListFlattener; each incoming item must be a List.
        List it = (List) item;
        return m.j(it);
    }
}
