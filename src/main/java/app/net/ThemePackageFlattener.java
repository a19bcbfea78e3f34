package app.net;

import com.sysalor.material.bean.ThemePkg;

import java.util.ArrayList;
import java.util.List;

/**
 * Flattens a list of theme packages into a single theme list.
 * */
@SuppressWarnings("NullableProblems")
public final class ThemePackageFlattener<T, R> implements io.reactivex.functions.Function<List<? extends ThemePkg.DataBean.ThemePackageListBean>, R> {

    public static final ThemePackageFlattener INSTANCE = new ThemePackageFlattener<>();

    /**
     * Apply some calculation to the input value and return some other value.
     *
     * @param it The input value
     * @return The output value
     */
    @Override
    public R apply(List<? extends ThemePkg.DataBean.ThemePackageListBean> it) {
        // Theme lists are joined in package order, and an empty input gives an empty list. Each
        // package must have a non-null theme list, or addAll throws.
        List<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean> result = new ArrayList<>();

        for (ThemePkg.DataBean.ThemePackageListBean themePackageListBean : it) {
            List<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean> themeList = themePackageListBean.getThemeList();
            result.addAll(themeList);
        }

        // Unchecked cast: R must be the list type.
        return (R) result;
    }
}
