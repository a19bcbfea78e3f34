package app.material.mapper;

import java.util.List;

import u.e0.u_2;
import w.a.a0.h;
import z.o.j;

public final class PackageListFlattener implements h {

    public static final PackageListFlattener INSTANCE = new PackageListFlattener();

    /**
     * Takes a List. Any other input fails the cast with ClassCastException.
     */
    @Override
    public Object apply(Object o) {
        List t = (List) o;
        return u_2.v(j.z(t));
    }
}
