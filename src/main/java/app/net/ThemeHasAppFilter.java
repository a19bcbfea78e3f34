package app.net;

import com.sysalor.common.util.ListUtil;
import com.sysalor.material.bean.ThemePkg;

/**
 * A filter to select the theme that has bind specific application.
 * */
@SuppressWarnings("NullableProblems")
public final class ThemeHasAppFilter<T> implements io.reactivex.functions.Predicate<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean> {

    public static final ThemeHasAppFilter INSTANCE = new ThemeHasAppFilter<>();

    /**
     * Test the given input value and return a boolean.
     *
     * @param it the value
     * @return the boolean result
     */
    @Override
    public boolean test(ThemePkg.DataBean.ThemePackageListBean.ThemeListBean it) {
        // Themes given to ThemeToTutorialMapper must pass this filter, because it reads the first
        // app.
        return !ListUtil.isEmpty(it.getAppList());
    }
}
