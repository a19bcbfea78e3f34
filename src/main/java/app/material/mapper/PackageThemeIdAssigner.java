package app.material.mapper;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import java.util.ArrayList;
import java.util.List;

import u.e0.u_2;
import w.a.a0.h;
import z.o.j;

public final class PackageThemeIdAssigner implements h {

    public final String themeId;

    public PackageThemeIdAssigner(String themeId) {
        this.themeId = themeId;
    }

    /**
     * Stamps every package with themeId, then splits it so each output package carries exactly one
     * material. For example, three materials yield three packages.
     */
    @Override
    public Object apply(Object o) {
        List t = (List) o;
        ArrayList<MaterialPackageBean> t2 = new ArrayList<>();
        for (MaterialPackageBean it : (List<MaterialPackageBean>) t) {
            it.setThemePackageId(themeId);
            Iterable materialBeans = it.getMaterialBeans();
            // A package with a null material list adds nothing to the output.
            if (materialBeans != null) {
                // one package copy per material
                for (Object tt : materialBeans) {
                    MaterialPackageBean item = it.clone();
                    item.setMaterialBeans(j.q(new MaterialDbBean[]{(MaterialDbBean) tt}));
                    t2.add(item);
                }
            }
        }
        return u_2.v(t2);
    }
}
