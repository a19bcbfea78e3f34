/*
 * Builds the Retrofit service for the theme package list. Responses are parsed with Gson and
 * returned as RxJava 2 Observables.
 */
package app.material.core.api;

import com.sysalor.common.BaseContext;
import com.sysalor.material.bean.ThemePkg;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 素材库接口
 */
public final class MaterialApiClient {
    /**
     * A single OkHttpClient is shared by every service that getService builds, so their calls
     * share its connection pool and dispatcher.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public interface MaterialService {
        /**
         * 主题包列表：type, currentPage, showCount 与公共参数
         */
        @GET("appMagicCutApi/v1.0.4/themePackage")
        Observable<ThemePkg> getThemePkgList(@QueryMap Map<String, String> params);
    }

    public static MaterialService getService() {
        // A new Retrofit instance is built on each call. BaseContext.server swaps the scheme and
        // host of the base url when the faceplay.server system property is set.
        return new Retrofit.Builder()
                .baseUrl(BaseContext.server(BaseContext.INSTANCE.getBaseUrl()))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MaterialService.class);
    }
}
