/*
 * RxJava Function that maps a material package to a home tab bean carrying the package's theme
 * package id. The tab is marked custom and titled with the localized "custom" string when the
 * first material's theme description starts with "##". Otherwise it uses the package description,
 * with null becoming an empty title.
 */
package app.material.mapper;

import com.sysalor.faceplus.App;
import com.sysalor.faceplus.bean.home.HomeMaterialTabBean;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.hilyfux.gles.R;

import java.util.List;

import io.reactivex.functions.Function;

public final class HomeTabMapper implements Function<Object, HomeMaterialTabBean> {

    public static final HomeTabMapper INSTANCE = new HomeTabMapper();

    @Override
    public HomeMaterialTabBean apply(Object o) {
        MaterialPackageBean t = (MaterialPackageBean) o;
        List<MaterialDbBean> materialBeans = t.getMaterialBeans();
        if (materialBeans != null && !materialBeans.isEmpty()) {
            MaterialDbBean firstItem = materialBeans.get(0);
            String description = firstItem.getThemeDescription();
            // Only the first material decides. An empty or null material list always falls through
            // to a non-custom tab.
            if (description != null && description.startsWith("##")) {
                return new HomeMaterialTabBean(App.getApp().getString(R.string.custom), t.getThemePackageId(), true);
            }
        }
        String packageDescription = t.getThemePackageDescription();
        return new HomeMaterialTabBean(packageDescription == null ? "" : packageDescription, t.getThemePackageId(), false);
    }
}
