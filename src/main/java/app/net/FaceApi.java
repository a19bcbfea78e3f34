/*
 * Declares the Retrofit HTTP endpoints used for themes, material statistics, AI service lookup,
 * A/B testing, favorites, user ids and file downloads. Relative paths resolve against the base URL
 * of the Retrofit instance that creates the service, while @Url parameters take a full address
 * instead. Form-encoded posts merge a caller-supplied field map with any named @Field values. Some
 * methods return RxJava Observable or Single streams. The others take a trailing Continuation and
 * return Object, which is the form of a Kotlin suspend function.
 */
package app.net;

import com.sysalor.faceplus.bean.user.BaseBean;
import com.sysalor.faceplus.bean.user.UserBean;
import com.sysalor.faceswap.bean.AIServiceBean;
import com.sysalor.material.bean.ThemePkg;
import com.google.gson.JsonObject;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import io.reactivex.Observable;
import io.reactivex.Single;

import kotlin.coroutines.Continuation;

@SuppressWarnings("ALL")
public interface FaceApi {

    /**
     * get theme list.
     * */
    @GET("appMagicCutApi/v1.0.4/themePackage")
    Observable<ThemePkg> fetchThemePackages(@QueryMap Map<String, String> queryParams);

    /**
     * Report a material statistics event.
     * */
    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/reckon")
    Single<BaseBean> postReckon(
            @FieldMap Map<String, String> queryParams,
            @Field("mId") String mId,
            @Field("mType") int mType,
            @Field("page") String page);

    /**
     * Fetched AI service data.
     * */
    @GET
    Object fetchAiService(
            @Url String url,
            @Query("platId") String platId,
            @Query("pkgName") String pkgName,
            @Query("func") String func,
            @Query("type") String type,
            Continuation<? super AIServiceBean> continuation
    );

    /**
     * Get ab testing data.
     * */
    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/abtesting")
    Object fetchAbTesting(
            @FieldMap Map<String, String> queryParams,
            Continuation<? super JsonObject> continuation
    );

    /**
     * Post favor data.
     * */
    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.1/favor")
    Object postFavor(
            @FieldMap Map<String, String> queryParams,
            Continuation<? super ResponseBody> continuation
    );

    /**
     * Post a multifunction request.
     * */
    @FormUrlEncoded
    @POST("appMagicCutApi/v1.0.0/multifunction")
    Object postMultiFunction(
            @FieldMap Map<String, String> queryParams,
            Continuation<? super ResponseBody> continuation
    );

    /**
     * get active user.
     * */
    @GET("appCameraApi/activeuser")
    Object getActiveUser(
            @QueryMap Map<String, String> headers,
            Continuation<? super BaseBean> continuation
    );

    /**
     * Create a user id on the server.
     * */
    @GET("appCameraApi/createuserid")
    Object createUserId(
            @QueryMap Map<String, String> headers,
            Continuation<? super UserBean> continuation
    );

    /**
     * downloadFile with url.
     *
     * @param fileUrl File url.
     * @return The result.
     * */
    @GET
    @Streaming()
    Object downloadFile(
            @Url String fileUrl,
            Continuation<? super ResponseBody> continuation
    );

    /**
     * downloadFile with url.
     *
     * @param fileUrl File url.
     * @return The result.
     * */
    @GET
    @Streaming()
    Observable<ResponseBody> downloadFileRx(@Url String fileUrl);
}
