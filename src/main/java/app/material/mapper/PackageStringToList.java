package app.material.mapper;

import com.sysalor.material.bean.db.MaterialPackageBean;

import app.share.JsonUtil;
import w.a.a0.h;
import z.o.j;

public final class PackageStringToList implements h {

    public static final PackageStringToList INSTANCE = new PackageStringToList();

    /**
     * Parses the JSON string like PackageJsonParser, then passes the bean list through j.z.
     */
    @Override
    public Object apply(Object o) {
        String t = (String) o;
        return j.z(JsonUtil.fromJsonList(t, MaterialPackageBean.class));
    }
}
