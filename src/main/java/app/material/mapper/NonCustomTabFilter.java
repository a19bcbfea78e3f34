/*
 * RxJava Predicate that passes only tabs not marked custom, dropping the custom tab that
 * HomeTabMapper builds from a "##" description.
 */
package app.material.mapper;

import com.sysalor.faceplus.bean.home.HomeMaterialTabBean;

import io.reactivex.functions.Predicate;

public final class NonCustomTabFilter implements Predicate {

    public static final NonCustomTabFilter INSTANCE = new NonCustomTabFilter();

    @Override
    public boolean test(Object o) {
        HomeMaterialTabBean it = (HomeMaterialTabBean) o;
        return !it.isCustom();
    }
}
