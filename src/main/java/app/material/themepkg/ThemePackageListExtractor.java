/*
 * Turns a ThemePkg API response into the List of its theme packages for the repository's fetch
 * chains to flatten. getData() is read without a null check, so the response must carry a data
 * section.
 */
package app.material.themepkg;

import com.sysalor.material.bean.ThemePkg;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * 取出主题包列表，为空时返回空列表
 */
public final class ThemePackageListExtractor<T, R> implements Function {
    public static final ThemePackageListExtractor INSTANCE = new ThemePackageListExtractor<>();

    @Override
    public Object apply(Object item) {
        ThemePkg themePkg = (ThemePkg) item;
        ThemePkg.DataBean data = themePkg.getData();
        Collection themePackageList = data.getThemePackageList();
        List<ThemePkg.DataBean.ThemePackageListBean> list;
        // A fresh list lets fromIterable downstream emit nothing instead of failing on null.
        if (themePackageList == null || themePackageList.isEmpty()) {
            list = new ArrayList<>();
        } else {
            list = themePkg.getData().getThemePackageList();
        }
        return list;
    }
}
