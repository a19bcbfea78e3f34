/*
 * Retrofit service for the AI backend. Each method takes a Kotlin Continuation, so it is a suspend
 * function that resumes with the parsed AIServiceBean or a raw body. Every method takes its full
 * target through @Url, so callers choose the endpoint on each call.
 */
package app.aiservice2;

import com.sysalor.faceswap.bean.AIServiceBean;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface AiServiceApi {
    @FormUrlEncoded
    @POST
    Object postForm(@Url String str, @FieldMap Map<String, String> map, Continuation<? super AIServiceBean> continuation);

    @GET
    Object queryFunction(@Url String str, @Query("platId") String str2, @Query("pkgName") String str3, @Query("func") String str4, @Query("type") String str5, Continuation<? super AIServiceBean> continuation);

    /**
     * Streaming stops Retrofit from buffering the whole download, so the caller must read and
     * close the ResponseBody.
     */
    @Streaming
    @GET
    Object downloadStream(@Url String str, Continuation<? super ResponseBody> continuation);

    @Multipart
    @POST
    Object uploadParts(@Url String str, @Part List<MultipartBody.Part> list, Continuation<? super AIServiceBean> continuation);

    @POST
    Object getServiceResult(@Url String str, Continuation<? super AIServiceBean> continuation);
}
