/*
 * Builds the multipart form for an image enhancement request under the ENERGY_ENHANCE action. The
 * bitmap is compressed in memory and uploaded as the imageFile part, next to an imageFileName text
 * part. The handler type is signed with AiServiceRequests.buildSignedPayload under the key
 * handle_type, and the pair it returns is split into the decrypt and sign parts.
 */
package app.ai.request.energy;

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

public final class EnhanceRequest implements MultipartRequest {

    public Bitmap bitmap;
    public String handlerType;
    public AiServiceOptions options;

    public EnhanceRequest(Bitmap bitmap, String handlerType, AiServiceOptions options) {
        this.bitmap = bitmap;
        this.handlerType = handlerType;
        this.options = options;
    }

    @Override
    public final AiFunAction getAction() {
        return AiFunAction.ENERGY_ENHANCE;
    }

    @Override
    public final List<MultipartBody.Part> getMultipartBodyParts() {
        List<MultipartBody.Part> multipartBodyParts = new ArrayList();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // The client id is "99" for VIP options and "50" otherwise, and it feeds the signing step.
        String clientId = options.isVip() ? "99" : "50";

        //数据设置
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        // The timestamped name, e.g. "123_enhance.jpg", is shared by the imageFileName part and
        // the uploaded file part.
        String str = System.currentTimeMillis() + "_enhance.jpg";
        MultipartBody.Part createFormData = MultipartBody.Part.createFormData("imageFileName", str);
        multipartBodyParts.add(createFormData);
        MultipartBody.Part createFormData2 = MultipartBody.Part.createFormData("imageFile", str, RequestBody.create(MediaType.parse("app/octet-stream"), byteArrayOutputStream.toByteArray()));
        multipartBodyParts.add(createFormData2);

        //Attributes
        AiFunAction action = getAction();
        // The field handlerType is sent under the key handle_type, and a null value is passed on
        // unchanged.
        Pair<String, String> signedPayload = AiServiceRequests.buildSignedPayload(clientId, action, new Pair<>("handle_type", this.handlerType));
        MultipartBody.Part createFormData4 = MultipartBody.Part.createFormData("decrypt", signedPayload.getFirst());
        multipartBodyParts.add(createFormData4);
        MultipartBody.Part createFormData5 = MultipartBody.Part.createFormData("sign", signedPayload.getSecond());
        multipartBodyParts.add(createFormData5);

        return multipartBodyParts;
    }
}
