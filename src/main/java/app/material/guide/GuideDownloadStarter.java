/*
 * RxJava Function that turns a list of guide MaterialPackageBean into an Observable<Integer>. An
 * empty list, a first package with no materials, or a picture that is already local all emit just
 * 1. Otherwise it cuts the first package down to its first material, stores its theme id in
 * SharedPreferences, and returns the progress stream of a MaterialDownloadManager download.
 */
package app.material.guide;

import com.sysalor.common.util.SPUtil;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.sysalor.material.data.local.MaterialLocalData;
import com.sysalor.material.util.download.Config;
import com.sysalor.material.util.download.MaterialDownloadManager;

import java.util.Collection;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import timber.log.Timber;

import io.reactivex.functions.Function;
import io.reactivex.Observable;

public final class GuideDownloadStarter implements Function<Object, Observable<Integer>> {

    public static final GuideDownloadStarter INSTANCE = new GuideDownloadStarter();

    @Override
    public Observable<Integer> apply(Object o) {
        // Only element 0 is ever examined, and any later packages are ignored.
        List t = (List) o;
        // Each early exit returns Observable.just(1) instead of starting a download.
        if (t.isEmpty()) {
            Timber.tag("引导").d("网络获取的引导数据为空");
            return Observable.just(1);
        }
        Collection firstBeans = ((MaterialPackageBean) t.get(0)).getMaterialBeans();
        if (firstBeans == null || firstBeans.isEmpty()) {
            Timber.tag("引导").d("网络获取的引导数据MaterialBeans 为空");
            return Observable.just(1);
        }
        MaterialPackageBean themePackageBean = (MaterialPackageBean) t.get(0);
        List<MaterialDbBean> materialBeans = themePackageBean.getMaterialBeans();
        MaterialDbBean firstBean;
        String pic;
        // If the list, its first bean or that bean's picture is missing, the local path lookup is
        // done with an empty picture name.
        if (materialBeans == null || (firstBean = materialBeans.get(0)) == null || (pic = firstBean.getPic()) == null) {
            pic = "";
        }
        // A non-empty path returned for this theme and picture counts as already downloaded.
        if (MaterialLocalData.getInstance()
                .getNormalData()
                .getPicturePath(themePackageBean.getThemeId(), pic).length() != 0) {
            Timber.tag("引导").d("本地已经下载过引导素材了，不再进行下载");
            return Observable.just(1);
        }
        //重新赋值 只下载第一个
        List<MaterialDbBean> currentBeans = themePackageBean.getMaterialBeans();
        MaterialDbBean downloadBean = currentBeans != null ? currentBeans.get(0) : null;
        // Throws NullPointerException if the first material bean is null, before any download or
        // preference write.
        Objects.requireNonNull(downloadBean);
        // Mutates the received package bean, so that the download manager sees exactly one
        // material.
        themePackageBean.setMaterialBeans(CollectionsKt.listOf(downloadBean));
        SPUtil.setSP("sp_guide_material_theme_id", themePackageBean.getThemeId());
        return MaterialDownloadManager.INSTANCE.newBuilder()
                .setConfig(new Config())
                .setMaterialPackageBean(themePackageBean)
                .startDownload();
    }
}
