/*
 * Fetches paged theme-package listings from the material API, converts them into
 * MaterialPackageBean objects, and looks up packages already stored through MaterialDbRepository.
 * Both fetch methods build the same request parameters and unwrap the response with
 * ThemePackageListExtractor. They then flatten it into single theme packages, turn themes into
 * package beans with toPackageBean, and collect everything into one list. getMaterialPackages
 * keeps every theme of every package, while getThemePackages keeps only the first theme per
 * package and switches threads. hasPackage and findPackageByPicture read only local data.
 */
package app.material.themepkg;

import android.text.TextUtils;

import app.material.core.api.MaterialApiClient;
import app.params.CommonParams;

import com.sysalor.material.bean.ThemePkg;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.repositorys.material.MaterialDbRepository;
import com.sysalor.common.util.DateUtil;
import com.sysalor.common.util.FileUtil;
import com.sysalor.material.util.MaterialCategory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public final class ThemePackageRepository {

    /**
     * Holds the lazy singleton accessor; its private constructor leaves the static companion field
     * as the only Companion.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * 线程安全的单例中获取实例对象
         *
         * @return 当前的唯一实例
         */
        public final ThemePackageRepository getInstance() {

            // Double-checked creation: the unlocked read skips locking once the instance exists,
            // and the second read inside the lock stops two threads that both saw null from each
            // creating a repository.
            ThemePackageRepository instance = ThemePackageRepository.instance;
            if (instance == null) {
                synchronized (this) {
                    instance = ThemePackageRepository.instance;
                    if (instance == null) {
                        instance = new ThemePackageRepository();
                        ThemePackageRepository.instance = instance;
                    }
                }
            }

            return instance;
        }
    }

    /**
     * 当前的唯一实例
     */
    public static ThemePackageRepository instance = null;


    /**
     * Its monitor guards singleton creation in Companion.getInstance.
     */
    public static final ThemePackageRepository.Companion companion = new ThemePackageRepository.Companion();

    public static ThemePackageRepository getInstance() {
        return companion.getInstance();
    }

    public final String getExpiryDate() {
        return String.valueOf(DateUtil.addDate(11, 2));
    }

    /**
     * 判断数据库中是否已有该素材包（pic 不为空时判断是否有包含该图片的素材）
     *
     * @param themeId 素材包ID
     * @param pic     素材图片URL地址，可为空字符串
     * @return true存在 false否
     */
    public final boolean hasPackage(String themeId, String pic) {
        // pic must be non-null because its length is read. An empty pic only asks whether any
        // package row exists for themeId. Otherwise the package counts only if one of its
        // materials has a picture with the same file name, as decided by findPackageByPicture.
        if (pic.length() == 0) {
            return !MaterialDbRepository.getInstance().queryPackageByThemeId(themeId).isEmpty();
        }
        return this.findPackageByPicture(themeId, pic) != null;
    }

    /**
     * 按素材类型分页请求素材包列表
     *
     * @param materialType 素材类型
     * @param currentPage  当前页
     * @param showCount    每页数量
     * @return 素材包列表
     */
    public final Observable<List<MaterialPackageBean>> getMaterialPackages(String materialType, int currentPage, int showCount) {
        // All values are sent as strings. The common parameters are added last, so any key they
        // share with type, currentPage or showCount replaces it.
        HashMap params = new HashMap<>();
        params.put("type", materialType);
        params.put("currentPage", "" + currentPage);
        params.put("showCount", "" + showCount);
        params.putAll(CommonParams.getParams());

        Observable packageList = MaterialApiClient.getService().getThemePkgList(params).map(ThemePackageListExtractor.INSTANCE);
        // Themes of each package go through a ThemeToPackageMapper built with their parent, so
        // package ID, main picture, style and fallback category come from that parent. toList
        // gathers every bean into one list emitted once: two packages with three and two themes
        // give five beans, and an empty page gives an empty list. No schedulers are applied here.
        Observable map = packageList.flatMap(ThemeListFlattener.INSTANCE, false, Integer.MAX_VALUE).flatMap(new Function() {
            @Override
            public Object apply(Object item) {
                ThemePkg.DataBean.ThemePackageListBean it = (ThemePkg.DataBean.ThemePackageListBean) item;
                return Observable.fromIterable(it.getThemeList()).map(new ThemeToPackageMapper<>(ThemePackageRepository.this, it));
            }
        }, false, Integer.MAX_VALUE).toList().toObservable();
        return map;
    }

    /**
     * 通过图片查找对应的素材包
     *
     * @param themeId 素材包ID
     * @param pic     图片地址，为空时返回第一个素材包的副本
     * @return 只含匹配素材的素材包副本，找不到时为 null
     */
    public final MaterialPackageBean findPackageByPicture(String themeId, String pic) {
        // Only the first stored package for themeId is examined; when none is stored the result
        // stays null.
        List<MaterialPackageBean> packages = MaterialDbRepository.getInstance().queryPackageByThemeId(themeId);
        // Matching compares file names (FileUtil.getName), not the full URLs.
        String urlFileName = FileUtil.getName(pic);
        MaterialPackageBean result = null;
        if (!packages.isEmpty()) {
            // With no file name to match, the copy keeps all of the package's materials.
            if (urlFileName == null || urlFileName.length() == 0) {
                result = packages.get(0).clone();
            } else {
                MaterialPackageBean packageBean = packages.get(0);
                Iterable materialBeans = packageBean.getMaterialBeans();
                if (materialBeans != null) {
                    // 不提前退出，以最后一个匹配的素材为准
                    for (Object item : materialBeans) {
                        MaterialDbBean subIt = (MaterialDbBean) item;
                        String subPic = subIt.getPic();
                        String subFileName = "";
                        // A null picture or a null file name is treated as empty text, so such a
                        // material is compared without throwing.
                        if (subPic == null) {
                            subPic = "";
                        }
                        String urlFileNameOfSub = FileUtil.getName(subPic);
                        if (urlFileNameOfSub != null) {
                            subFileName = urlFileNameOfSub;
                        }
                        if (urlFileName.equals(subFileName)) {
                            // Each match replaces result with a fresh copy holding just that one
                            // material, so a found package always carries exactly one material
                            // bean.
                            result = packageBean.clone();
                            result.setMaterialBeans(Collections.singletonList(subIt));
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 将接口返回的主题信息转换为本地素材包
     *
     * @param themeListBean 主题素材包，相当于本地素材库的一个素材包
     * @return 转换后的素材包
     */
    public final MaterialPackageBean toPackageBean(ThemePkg.DataBean.ThemePackageListBean.ThemeListBean themeListBean) {
        // Header fields come from the theme, and each picture of each app becomes its own
        // MaterialDbBean, so apps with 2 and 3 pictures give 5 materials.
        MaterialPackageBean packageBean = new MaterialPackageBean();
        packageBean.setThemeImage(themeListBean.getThemeImage());
        packageBean.setThemePackageTitle(themeListBean.getThemeTitle());
        packageBean.setThemePackageDescription(themeListBean.getThemePackageDescription());
        packageBean.setThemeId(themeListBean.getThemeId());
        packageBean.setAdLock(themeListBean.getThemeAdLock());
        ArrayList<MaterialDbBean> materialsBeans = new ArrayList<>();
        Collection appList = themeListBean.getAppList();

        if (appList != null && !appList.isEmpty()) {
            int index = 0;
            for (Object appItem : themeListBean.getAppList()) {
                ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.AppListBean appListBean = (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.AppListBean) appItem;
                // The package category comes from the first app only; later apps keep their own
                // categories on their materials.
                if (index == 0) {
                    packageBean.setCategoryId(appListBean.getCategoryId());
                }

                Collection picList = appListBean.getPicList();
                if (picList != null && !picList.isEmpty()) {
                    int picIndex = 0;
                    for (Object picItem : appListBean.getPicList()) {
                        ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.AppListBean.PicListBean picListBean = (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.AppListBean.PicListBean) picItem;

                        MaterialDbBean materialDbBean = new MaterialDbBean();
                        materialDbBean.setAdLock(picListBean.getAdLock());
                        materialDbBean.setBanner(appListBean.getBanner());
                        materialDbBean.setCategoryId(appListBean.getCategoryId());
                        materialDbBean.setId(appListBean.getId());

                        // A null or empty app colour falls back to the fixed default title
                        // background colour.
                        materialDbBean.setTitleBgColor(TextUtils.isEmpty(appListBean.getColor()) ? "#FC5730" : appListBean.getColor());

                        materialDbBean.setShowIcon(appListBean.getShowIcon());

                        materialDbBean.setIconPath(picListBean.getIcon());
                        materialDbBean.setPic(picListBean.getPic());

                        // picIndex restarts at 0 for each app, so an app named Sticker with two
                        // pictures yields Sticker0 and Sticker1; a null app name gives null0
                        // through string concatenation.
                        materialDbBean.setThemeName(appListBean.getName() + picIndex);
                        materialDbBean.setThumbnailIcon(appListBean.getThumbnailIcon());
                        materialDbBean.setThemeDescription(themeListBean.getThemeDescription());
                        materialDbBean.setIdName(picListBean.getIdName());

                        materialDbBean.setThemeTitle(themeListBean.getThemeTitle());
                        ThemePkg.DataBean.ThemePackageListBean.ThemeListBean.AppListBean.MulPara mulPara = appListBean.getMulPara();
                        materialDbBean.setFusionParameter(mulPara.getFusionParameter());
                        materialDbBean.setThemeWebLink(themeListBean.getThemeWebLink());
                        materialDbBean.setDownNum(themeListBean.getDownnum());
                        materialDbBean.setFavor(themeListBean.getFavor());
                        materialDbBean.setCancelFavor(themeListBean.getCancelfavor());
                        materialDbBean.setFileSize(picListBean.getFileSize());
                        materialDbBean.setFileId(picListBean.getFileId());
                        materialDbBean.setLikeNum(picListBean.getLikeNum());
                        materialDbBean.setCompleteNum(picListBean.getCompleteNum());

                        // 宽高解析失败时按 0 处理
                        float picHeight = 0.0F;
                        float picWidth = 0.0F;

                        try {
                            // Float.parseFloat throws NullPointerException for a null string and
                            // NumberFormatException for text like abc; both are caught.
                            picWidth = Float.parseFloat(picListBean.getIconWidth());
                        } catch (Throwable ignored) {
                        }
                        materialDbBean.setPicWidth(picWidth);

                        try {
                            picHeight = Float.parseFloat(picListBean.getIconHeight());
                        } catch (Throwable ignored) {
                        }
                        materialDbBean.setPicHeight(picHeight);

                        materialsBeans.add(materialDbBean);
                        picIndex++;
                    }
                }
                index++;
            }

            // Materials are assigned only when the theme has apps; with a null or empty app list
            // the bean keeps the material list it started with.
            packageBean.setMaterialBeans(materialsBeans);
        }

        return packageBean;
    }

    /**
     * 按主题类型分页请求主题包，每个主题包只取第一个主题
     *
     * @param materialTypeApi 素材类型
     * @param currentPage     当前页
     * @param showCount       每页数量
     * @return 素材包列表，在 IO 线程请求、主线程回调
     */
    public final Observable<List<MaterialPackageBean>> getThemePackages(String materialTypeApi, int currentPage, int showCount) {
        HashMap params = new HashMap<>();
        params.put("type", materialTypeApi);
        params.put("currentPage", "" + currentPage);
        params.put("showCount", "" + showCount);
        params.putAll(CommonParams.getParams());

        // The request runs on the IO scheduler and the single collected list is delivered on the
        // Android main thread; an empty page yields an empty list.
        Observable map = MaterialApiClient.getService()
                .getThemePkgList(params)
                .map(ThemePackageListExtractor.INSTANCE)
                .flatMap(PackageListFlattener.INSTANCE, false, Integer.MAX_VALUE)
                .map(new Function() {
                    @Override
                    public Object apply(Object item) {
                        ThemePkg.DataBean.ThemePackageListBean themePkg = (ThemePkg.DataBean.ThemePackageListBean) item;

                        // Each package must have at least one theme, since only element 0 is read
                        // and the rest are ignored.
                        ThemePkg.DataBean.ThemePackageListBean.ThemeListBean themeListBean = (ThemePkg.DataBean.ThemePackageListBean.ThemeListBean) themePkg.getThemeList().get(0);
                        // The package description is written onto the theme first so toPackageBean
                        // carries it into the bean.
                        themeListBean.setThemePackageDescription(themePkg.getThemePackageDescription());
                        MaterialPackageBean packageBean = toPackageBean(themeListBean);
                        // Falls back to the package type when the first app gave no category or
                        // the theme has no apps.
                        if (packageBean.getCategoryId() == null) {
                            packageBean.setCategoryId(themePkg.getThemePackageType());
                        }

                        packageBean.setThemePackageId(themePkg.getThemePackageId());
                        packageBean.setThemePackageMainPic(themePkg.getThemePackageMainPic());
                        packageBean.setThemePackageStyle(themePkg.getThemePackageStyle());
                        // The per-picture materials built by toPackageBean are replaced by one
                        // placeholder material holding the theme description and the package type
                        // as its category.
                        MaterialDbBean materialDbBean = new MaterialDbBean();
                        materialDbBean.setThemeDescription(themeListBean.getThemeDescription());
                        materialDbBean.setCategoryId(themePkg.getThemePackageType());
                        packageBean.setMaterialBeans(Collections.singletonList(materialDbBean));
                        return packageBean;
                    }
                }).toList().toObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return map;
    }

    /**
     * 判断分类是否为文字模板、艺术字、字体或涂鸦
     **/
    public final boolean isTextCategory(int categoryId) {

        // 文字模板
        if (categoryId == MaterialCategory.LABEL_TEXT_TEMPLATE.getCategoryid()) return true;

        // 艺术字
        if (categoryId == MaterialCategory.INDIVIDUALITY_TEXT_TEMPLATE.getCategoryid()) return true;

        // 字体
        if (categoryId == MaterialCategory.Font.getCategoryid()) return true;

        // 涂鸦
        return categoryId == MaterialCategory.Graffiti.getCategoryid();
    }
}
