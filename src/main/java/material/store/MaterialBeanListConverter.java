/*
 * Turns the JSON array text of a material_beans column back into a MaterialDbBean list with Gson;
 * a null string yields null.
 */
package material.store;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public final class MaterialBeanListConverter {
    public final List<MaterialDbBean> parseBeans(String value) {
        Type listType = new MaterialBeanListType().getType();
        return new Gson().fromJson(value, listType);
    }
}
