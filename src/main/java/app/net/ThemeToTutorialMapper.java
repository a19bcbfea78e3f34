/*
 * Turns one network theme entry into a TutorialBean for display. It takes the title and subtitle
 * from the theme description and the URL, id and icon from the first picture of the first bound
 * app.
 */
package app.net;

import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.common.bean.TutorialBean;
import com.sysalor.common.util.FileUtil;
import com.sysalor.material.bean.ThemePkg;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * 将网络的主题包数据模型转换为View层的数据模型
 * */
@SuppressWarnings("NullableProblems")
public final class ThemeToTutorialMapper<T, R> implements io.reactivex.functions.Function<ThemePkg.DataBean.ThemePackageListBean.ThemeListBean, R> {

    public static final ThemeToTutorialMapper INSTANCE = new ThemeToTutorialMapper<>();

    /**
     * Apply some calculation to the input value and return some other value.
     *
     * @param it the input value
     * @return the output value
     */
    @Override
    public R apply(ThemePkg.DataBean.ThemePackageListBean.ThemeListBean it) {
        // The app list and its picture list must be non-empty, or get(0) throws.
        ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.AppListBean appListBean = it.getAppList().get(0);
        String themeDescription = it.getThemeDescription();
        // "Swap#Try now" gives title "Swap" and subtitle "Try now". Text without '#' becomes the
        // title alone, and parts after the second piece are ignored.
        List<? extends CharSequence> texts = StringsKt.split(themeDescription, new String[]{"#"}, false, 0);
        String title = "";
        String subtitle = "";

        if (texts.size() >= 1) {
            title = (String) texts.get(0);
        }
        if (texts.size() >= 2) {
            title = (String) texts.get(0);
            subtitle = (String) texts.get(1);
        }

        String url = appListBean.getPicList().get(0).getPic();
        // The id is built from the file name of the first picture URL, so themes that share that
        // picture share an id.
        String tutorialId = "tutorials_changefaces_" + FileUtil.getFileName(url);
        String icon = appListBean.getPicList().get(0).getIcon();
        MaterialLoadSealed.FileMaterial icon2 = new MaterialLoadSealed.FileMaterial(icon);

        return (R) new TutorialBean(
                title,
                subtitle,
                tutorialId,
                url,
                "",
                icon2,
                false,
                false);
    }
}
