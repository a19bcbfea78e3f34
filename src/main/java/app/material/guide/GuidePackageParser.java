/*
 * RxJava Function that parses a JSON string into a list of MaterialPackageBean through
 * JsonUtil.fromJsonList. Input that is not a String fails the cast.
 */
package app.material.guide;

import com.sysalor.material.bean.db.MaterialPackageBean;

import app.share.JsonUtil;
import io.reactivex.functions.Function;

public final class GuidePackageParser implements Function {

    public static final GuidePackageParser INSTANCE = new GuidePackageParser();

    @Override
    public Object apply(Object o) {
        String t = (String) o;
        return JsonUtil.fromJsonList(t, MaterialPackageBean.class);
    }
}
