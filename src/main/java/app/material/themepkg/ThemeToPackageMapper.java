/*
 * Turns one theme from an API package into a MaterialPackageBean through the repository's
 * toPackageBean, then stamps it with the enclosing package's ID, main picture and style.
 */
package app.material.themepkg;

import com.sysalor.material.bean.ThemePkg;
import com.sysalor.material.bean.db.MaterialPackageBean;

import io.reactivex.functions.Function;

/**
 * 将主题转换为素材包，并补上所属主题包的信息
 */
public final class ThemeToPackageMapper<T, R> implements Function {
    public final ThemePackageRepository repository;
    /**
     * The package that the mapped themes belong to; getMaterialPackages builds one mapper per
     * package.
     */
    public final ThemePkg.DataBean.ThemePackageListBean themePackage;

    public ThemeToPackageMapper(ThemePackageRepository repository, ThemePkg.DataBean.ThemePackageListBean themePackage) {
        this.repository = repository;
        this.themePackage = themePackage;
    }

    @Override
    public Object apply(Object item) {
        ThemePkg.DataBean.ThemePackageListBean.ThemeListBean themeListBean = (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean) item;
        // Writes the package description onto the incoming theme so toPackageBean copies it; this
        // changes the response object itself.
        themeListBean.setThemePackageDescription(this.themePackage.getThemePackageDescription());
        MaterialPackageBean packageBean = this.repository.toPackageBean(themeListBean);
        // The package type is used only when the theme's first app gave no category.
        if (packageBean.getCategoryId() == null) {
            packageBean.setCategoryId(this.themePackage.getThemePackageType());
        }

        packageBean.setThemePackageId(this.themePackage.getThemePackageId());
        packageBean.setThemePackageMainPic(this.themePackage.getThemePackageMainPic());
        packageBean.setThemePackageStyle(this.themePackage.getThemePackageStyle());
        return packageBean;
    }
}
