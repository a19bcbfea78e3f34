/*
 * RxJava Function, bound to one theme id, that splits package beans into one package per material.
 * It writes the theme id onto every input package, then emits a clone of each package for each of
 * its materials. For example, packages with 3 and 0 materials emit 3 items.
 */
package app.material.mapper;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

public final class PackageThemeIdAssigner implements Function<Object, Observable<MaterialPackageBean>> {

    public final String themeId;

    public PackageThemeIdAssigner(String themeId) {
        this.themeId = themeId;
    }

    @Override
    public Observable<MaterialPackageBean> apply(Object o) {
        List t = (List) o;
        ArrayList<MaterialPackageBean> t2 = new ArrayList<>();
        for (MaterialPackageBean it : (List<MaterialPackageBean>) t) {
            // Sets the id on the original bean before cloning, so the caller's objects are changed
            // and each clone carries the id.
            it.setThemePackageId(themeId);
            Iterable materialBeans = it.getMaterialBeans();
            if (materialBeans != null) {
                // one package copy per material
                for (Object tt : materialBeans) {
                    // The clone's material list is replaced by a new mutable one-element list, so
                    // its materials stay separate from the original's.
                    MaterialPackageBean item = it.clone();
                    item.setMaterialBeans(CollectionsKt.mutableListOf((MaterialDbBean) tt));
                    t2.add(item);
                }
            }
        }
        return Observable.fromIterable(t2);
    }
}
