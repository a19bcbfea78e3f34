/*
 * RxJava Function that parses a JSON string into a MaterialPackageBean list with
 * JsonUtil.fromJsonList. Input that is not a String fails the cast.
 */
package app.material.mapper;

import com.sysalor.material.bean.db.MaterialPackageBean;

import app.share.JsonUtil;
import io.reactivex.functions.Function;

public final class PackageRawParser implements Function {

    public static final PackageRawParser INSTANCE = new PackageRawParser();

    @Override
    public Object apply(Object o) {
        String t = (String) o;
        return JsonUtil.fromJsonList(t, MaterialPackageBean.class);
    }
}
