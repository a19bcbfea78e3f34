/*
 * Gson type token that keeps the generic List element type at runtime.
 */
package material.store;

import com.sysalor.material.bean.db.MaterialDbBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class MaterialBeanListType extends TypeToken<List<? extends MaterialDbBean>> {}
