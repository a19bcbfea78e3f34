/*
 * Sends material events to the app server and general events to Firebase Analytics, logging each
 * one with Timber first. reportMaterial copies the shared request fields from FaceJoyApi, adds the
 * theme id, the action code and the page value "C", and posts them through FaceApi.postReckon on
 * an IO thread without waiting for the reply. Both analysis overloads turn their input into a
 * Bundle and hand it to FirebaseAnalytics. init and the page start and end hooks do nothing, so
 * callers may skip them.
 */
package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import app.net.FaceApi;
import app.net.IgnoreErrorConsumer;

import com.sysalor.faceplus.api.FaceJoyApi;
import com.sysalor.faceplus.api.RetrofitClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.analytics.AnalyticsProvider;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

@SuppressWarnings("ALL")
public final class FaceJoyAnalytics implements AnalyticsProvider {
    /**
     * @param themeId 主题id
     * @param type 1:解锁 2:下载 3:下载成功 4:使用
     * */
    @Override
    public void reportMaterial(String themeId, int type) {
        FaceJoyApi api = FaceJoyApi.INSTANCE;
        String actionTypeDesc = "";
        // The label only feeds the log line below. A code outside 1 to 4 leaves it empty, but the
        // raw type is still sent to the server unchanged.
        switch (type) {
            case 1:
                actionTypeDesc = "解锁";
                break;
            case 2:
                actionTypeDesc = "下载";
                break;
            case 3:
                actionTypeDesc = "下载成功";
                break;
            case 4:
                actionTypeDesc = "使用";
                break;
            default:
                break;
        }
        Timber.tag("服务器素材统计").i("素材ThemeId:%s, 统计类型:%s", themeId, actionTypeDesc);
        // A fresh map is filled on every call, so adding the mId, mType and page fields never
        // changes the map FaceJoyApi returns.
        HashMap commonParams = new HashMap();
        commonParams.putAll(api.getCommonParams());
        // The request runs on the IO scheduler, so this method returns at once and does no network
        // work on the caller's thread.
        Single single = RetrofitClient.getInstance()
                .createService(FaceApi.class)
                .postReckon(commonParams, themeId, type, "C")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        // Subscribing with a BiConsumer passes both success and error to the same no-op callback.
        // A failed report is dropped quietly and is not retried.
        single.subscribe(IgnoreErrorConsumer.INSTANCE);
    }

    @Override
    public void init(Context context) {
    }

    @Override
    public void onPageStart(Context context, String pageName) {
    }

    @Override
    public void onPageEnd(Context context, String pageName) {
    }

    @Override
    public void analysis(Context context, String event, String label, Map<String, String> map) {
        Timber.tag("埋点统计").d("-------------->");
        Timber.tag("埋点统计").d(event);
        Timber.tag("埋点统计").d("属性:");
        Bundle bundle = new Bundle();
        // The map must not be null. Each entry becomes a string extra, so {"from":"home"} is
        // logged as event plus from=home.
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
            Timber.tag("埋点统计").d(new StringBuilder().append(key).append(" : ").append(map.get(key)).toString());
        }

        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    @Override
    public void analysis(Context context, String event) {
        Timber.tag("埋点统计").d(event);
        FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
    }
}
