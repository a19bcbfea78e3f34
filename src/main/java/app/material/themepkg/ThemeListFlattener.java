package app.material.themepkg;

import java.util.List;

import w.a.a0.h;
import w.a.m;

public final class ThemeListFlattener<T, R> implements h {
    public static final ThemeListFlattener INSTANCE = new ThemeListFlattener<>();

    @Override
    public Object apply(Object item) {
        // Each incoming item must be a List; anything else throws ClassCastException.
        List it = (List) item;
        return m.j(it);
    }
}
