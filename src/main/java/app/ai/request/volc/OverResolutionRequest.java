/*
 * Builds the multipart form for an over-resolution request under VOLC_OVER_RESOLUTION. The bitmap
 * is compressed into memory using the options' format and uploaded as imageFile, and a separate
 * imageFileName text part repeats the same name. Only the action's alias name, keyed as Action,
 * goes to AiServiceRequests.buildEncryptedParams together with the client id; its first and second
 * results form the decrypt and sign parts.
 */
package app.ai.request.volc;

import android.graphics.Bitmap;

import app.ai.request.MultipartRequest;
import app.aiservice2.AiServiceRequests;

import com.sysalor.aiservice.api.AiFunAction;
import com.sysalor.aiservice.bean.AiServiceOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class OverResolutionRequest implements MultipartRequest {

    public Bitmap bitmap;
    /**
     * options is final and fixed at construction, while bitmap stays replaceable until the parts
     * are built.
     */
    public final AiServiceOptions options;

    public OverResolutionRequest(Bitmap bitmap, AiServiceOptions options) {

        this.bitmap = bitmap;
        this.options = options;
    }

    @Override
    public final AiFunAction getAction() {
        return AiFunAction.VOLC_OVER_RESOLUTION;
    }

    @Override
    public final List<MultipartBody.Part> getMultipartBodyParts() {
        List<MultipartBody.Part> multipartBodyParts = new ArrayList();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // Client id "99" is chosen for VIP options and "50" otherwise.
        String clientId = options.isVip() ? "99" : "50";

        //数据设置
        bitmap.compress(options.getBitmapCompress(), 100, byteArrayOutputStream);
        // For PNG this gives e.g. "123_over_resolution.PNG", with the upper-case enum name serving
        // as the extension.
        String str = System.currentTimeMillis() + "_over_resolution." + options.getBitmapCompress().name();
        MultipartBody.Part createFormData = MultipartBody.Part.createFormData("imageFileName", str);
        multipartBodyParts.add(createFormData);
        MultipartBody.Part createFormData2 = MultipartBody.Part.createFormData("imageFile", str, RequestBody.create(MediaType.parse("app/octet-stream"), byteArrayOutputStream.toByteArray()));
        multipartBodyParts.add(createFormData2);

        //Attributes
        AiFunAction action = getAction();
        Pair<String, String> encryptedParams = AiServiceRequests.buildEncryptedParams(clientId, new Pair<>("Action", action.getAliasName()));
        MultipartBody.Part createFormData3 = MultipartBody.Part.createFormData("decrypt", encryptedParams.getFirst());
        multipartBodyParts.add(createFormData3);
        MultipartBody.Part createFormData4 = MultipartBody.Part.createFormData("sign", encryptedParams.getSecond());
        multipartBodyParts.add(createFormData4);

        return multipartBodyParts;
    }
}
