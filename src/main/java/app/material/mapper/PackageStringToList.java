/*
 * RxJava Function that parses a JSON string into MaterialPackageBean objects and returns a list
 * independent of the parser's own list. Input that is not a String fails the cast.
 */
package app.material.mapper;

import com.sysalor.material.bean.db.MaterialPackageBean;

import app.share.JsonUtil;
import io.reactivex.functions.Function;
import kotlin.collections.CollectionsKt;

public final class PackageStringToList implements Function {

    public static final PackageStringToList INSTANCE = new PackageStringToList();

    /**
     * Parses the JSON string like PackageJsonParser, then copies the bean list.
     */
    @Override
    public Object apply(Object o) {
        String t = (String) o;
        return CollectionsKt.toList(JsonUtil.fromJsonList(t, MaterialPackageBean.class));
    }
}
