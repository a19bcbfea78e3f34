/*
 * Builds lists of DrawableItem share targets as RxJava Observables. observeShareApps asks the
 * package manager for activities that accept ACTION_SEND with a given MIME type, leaving out this
 * app. Each result becomes an item with its icon, its label, its package name in subtitle and its
 * activity class name in url. loadShareTargets narrows such a list to the packages in its fixed
 * two-entry list, keeping that list's order.
 */
package app.share;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.sysalor.faceplus.App;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.model.DrawableItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;

public class ShareTargets {

    /**
     * Maps a package name to the drawable resource used as its share icon. It is filled once by
     * the static block.
     */
    public static Map<String,Integer> shareIcons = new HashMap<>();
    static {
        shareIcons.put("com.facebook.katana", R.drawable.ic_share_facebook);
        shareIcons.put("com.instagram.android", R.drawable.ic_share_ins);
    }

    public static Observable<List<DrawableItem>> loadShareTargets(List<DrawableItem> items) {
        List<String> list = new ArrayList<>();
        list.add("com.facebook.katana");
        list.add("com.instagram.android");
        // The source emits a single list, so flatMap with unbounded concurrency runs
        // filterInstalledApps just once.
        return Observable.just(items)
                .flatMap(items1 -> filterInstalledApps(list,items1), false, Integer.MAX_VALUE);

    }

    // Keeps the items whose package is in the filter list, in the filter list's order.
    public static ObservableSource<List<DrawableItem>> filterInstalledApps(List<String> filters,List<DrawableItem> items) throws Exception {
        List<DrawableItem> apps = new ArrayList<>();
        for (String filter : filters) {
            for (DrawableItem item : items) {
                // Items are matched by the package name stored in subtitle. The break keeps only
                // the first item per package, so an app with several share activities appears
                // once. Packages with no item are skipped.
                if (filter.equals(item.subtitle)) {
                    apps.add(item);
                    break;
                }
            }
        }
        return Observable.just(apps);
    }

    public static void queryShareApps(final String mime, ObservableEmitter<? super List<DrawableItem>> e) throws Exception {
        List<DrawableItem> apps = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // A SEND intent with CATEGORY_DEFAULT and this MIME type matches the activities that
        // declare they can receive such a share.
        intent.setType(mime);

        PackageManager pManager = App.Companion.getAppContext().getApplicationContext().getPackageManager();
        List<ResolveInfo> appList = pManager.queryIntentActivities(intent, 0);
        if (appList != null) {
            for (int i = 0; i < appList.size(); i++) {
                ResolveInfo info = appList.get(i);
                // Skips this app's own activities, so it never lists itself as a target.
                if (info.activityInfo.packageName.equals(App.Companion.getAppContext().getPackageName())) {
                    continue;
                }
                DrawableItem item = new DrawableItem();
                item.icon = info.loadIcon(pManager);
                item.title = info.loadLabel(pManager).toString();
                item.subtitle = info.activityInfo.packageName;
                item.url = info.activityInfo.name;
                // getApplicationInfo throws NameNotFoundException if the package is gone.
                // Observable.create passes that exception to subscribers as an error.
                pManager.getApplicationInfo(item.subtitle, PackageManager.GET_ACTIVITIES)
                        .loadLabel(pManager).toString();
                apps.add(item);
            }
        }
        // Emits one list. onComplete is not called here.
        e.onNext(apps);
    }

    /**
     * 获取能接收该 MIME 类型分享内容的组件
     */
    public static Observable<List<DrawableItem>> observeShareApps(final String mime) {
        // Each subscription runs a fresh query on the thread that subscribes.
        return Observable.create(e -> queryShareApps(mime, e));
    }
}
