/*
 * RxJava mapping step that turns a list of theme packages into AI tool beans. It first gathers the
 * themes of all packages into one list, then builds one bean for each theme with a non-empty
 * description. Each bean keeps the theme's image and description and fixes the other fields.
 * Output order follows package order, then theme order within each package.
 */
package app.theme.map;

import com.sysalor.common.bean.CornerType;
import com.sysalor.faceplus.bean.tools.AiToolsDbBean;
import com.sysalor.material.bean.ThemePkg;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * Flattens theme packages into AI tool entries, skipping themes without a description.
 */
public final class ThemeToAiToolMapper<T, R> implements Function {

    public static final ThemeToAiToolMapper instance = new ThemeToAiToolMapper();

    @Override
    public Object apply(Object obj) {
        List packages = (List) obj;
        ArrayList tools = new ArrayList();
        List themes = new ArrayList();
        Iterator packageIterator = packages.iterator();
        while (packageIterator.hasNext()) {
            ThemePkg.DataBean.ThemePackageListBean themePackageListBean = (ThemePkg.DataBean.ThemePackageListBean) packageIterator.next();
            // ArrayList.addAll throws if a package's theme list is null.
            themes.addAll(themePackageListBean.getThemeList());
        }
        Iterator themeIterator = themes.iterator();
        while (themeIterator.hasNext()) {
            ThemePkg.DataBean.ThemePackageListBean.ThemeListBean themeListBean = (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean) themeIterator.next();
            String description = themeListBean.getThemeDescription();
            // Empty descriptions are skipped, and a null one would throw here. For example,
            // packages with themes [A, B] and [C], where B's description is empty, give beans for
            // A and C.
            if (description.length() > 0) {
                String themeImage = themeListBean.getThemeImage();
                String themeDescription = themeListBean.getThemeDescription();
                // Every bean gets id 0, a false flag and no corners; only image and description
                // vary.
                tools.add(new AiToolsDbBean(0, themeImage, themeDescription, false, CornerType.NONE));
            }
        }
        return tools;
    }
}
