package app.material.mapper;

import java.util.List;

import w.a.a0.h;
import w.a.m;

public final class PackageListToSingle implements h {

    public static final PackageListToSingle INSTANCE = new PackageListToSingle();

    /**
     * Passes the received list to m.k. Input other than a List fails the cast.
     */
    @Override
    public Object apply(Object o) {
        List t = (List) o;
        return m.k(t);
    }
}
