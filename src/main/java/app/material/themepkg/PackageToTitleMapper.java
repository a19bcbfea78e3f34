/*
 * Maps a stored MaterialPackageBean to a MaterialTitleBean made from its package description,
 * theme package ID and category ID.
 */
package app.material.themepkg;

import com.sysalor.material.bean.MaterialTitleBean;
import com.sysalor.material.bean.db.MaterialPackageBean;

import io.reactivex.functions.Function;

public final class PackageToTitleMapper<T, R> implements Function {
    public static final PackageToTitleMapper INSTANCE = new PackageToTitleMapper<>();

    @Override
    public Object apply(Object item) {
        MaterialPackageBean it = (MaterialPackageBean) item;
        String description;
        Integer categoryId;
        // A null description becomes empty text and a null category becomes 0, so the title bean
        // never gets null for either and unboxing cannot fail.
        return new MaterialTitleBean((description = it.getThemePackageDescription()) == null ? "" : description,
                it.getThemePackageId(), (categoryId = it.getCategoryId()) != null ? categoryId.intValue() : 0);
    }
}
