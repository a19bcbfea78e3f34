package app.material.mapper;

import java.util.List;

import w.a.a0.h;
import w.a.m;

public final class PackageListToObservable implements h {

    public static final PackageListToObservable INSTANCE = new PackageListToObservable();

    /**
     * Hands the received list to m.j. Input other than a List fails the cast.
     */
    @Override
    public Object apply(Object o) {
        List t = (List) o;
        return m.j(t);
    }
}
