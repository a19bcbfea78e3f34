package app.analytics2;

import android.content.Context;
import android.os.Bundle;

import app.net.FaceApi;
import app.net.IgnoreErrorConsumer;

import com.sysalor.faceplus.api.FaceJoyApi;
import com.sysalor.faceplus.api.RetrofitClient;
import com.google.firebase.analytics.FirebaseAnalytics;

import core.analytics.AnalyticsProvider;

import io.reactivex.internal.observers.BiConsumerSingleObserver;

import java.util.HashMap;
import java.util.Map;

import w.a.t_2;

@SuppressWarnings("ALL")
public final class FaceJoyAnalytics implements AnalyticsProvider {
    /**
     * @param themeId 主题id
     * @param type 1:解锁 2:下载 3:下载成功 4:使用
     * */
    @Override
    public void reportMaterial(String themeId, int type) {
        FaceJoyApi api = FaceJoyApi.instance;
        String actionTypeDesc = "";
        // The description is used only for the log line. Every type, including values outside 1 to
        // 4, is still posted unchanged.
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
        g0.a.a.a("服务器素材统计").e("素材ThemeId:%s, 统计类型:%s", themeId, actionTypeDesc);
        // The common parameters are copied into a new map before they are sent as form fields.
        HashMap commonParams = new HashMap();
        commonParams.putAll(api.getCommonParams());
        // The page field is always "C" for these reports.
        t_2 single = RetrofitClient.getInstance()
                .createService(FaceApi.class)
                .postReckon(commonParams, themeId, type, "C")
                .d(u.e0.u_2::u0);
        // Both the result and any error are dropped, so a failed report has no effect on the
        // caller.
        IgnoreErrorConsumer consumer = IgnoreErrorConsumer.INSTANCE;
        w.a.b0.b.a.b(consumer, "onCallback is null");
        single.b(new BiConsumerSingleObserver<>(consumer));
    }

    /**
     * Page start and end do nothing here; only events and material reports are sent.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void onPageStart(Context context, String pageName) {
    }

    @Override
    public void onPageEnd(Context context, String pageName) {
    }

    /**
     * The map must not be null. Each entry becomes a string parameter of the event and is also
     * logged.
     */
    @Override
    public void analysis(Context context, String event, String label, Map<String, String> map) {
        g0.a.a.a("埋点统计").b("-------------->");
        g0.a.a.a("埋点统计").b(event);
        g0.a.a.a("埋点统计").b("属性:");
        Bundle bundle = new Bundle();
        for (String key : map.keySet()) {
            bundle.putString(key, map.get(key));
            g0.a.a.a("埋点统计").b(new StringBuilder().append(key).append(" : ").append(map.get(key)).toString());
        }

        FirebaseAnalytics.getInstance(context).logEvent(event, bundle);
    }

    /**
     * Logs the event with no parameters.
     */
    @Override
    public void analysis(Context context, String event) {
        g0.a.a.a("埋点统计").b(event);
        FirebaseAnalytics.getInstance(context).logEvent(event, new Bundle());
    }
}
