/*
 * Builds the multipart form for a cartoon-style request. The bitmap is compressed to WEBP in
 * memory and sent as the head_img file part, next to a text part that names that file. The cartoon
 * type goes through AiServiceRequests.buildSignedPayload, whose two results become the decrypt and
 * sign parts, and a fixed mattingType part ends the form. The fields are public and are read only
 * when getMultipartBodyParts runs, so changes made before that call are what get sent.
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

public final class CartoonRequest implements MultipartRequest {

    public Bitmap bitmap;
    public int cartoonType;
    public AiServiceOptions options;

    public CartoonRequest(Bitmap bitmap, int cartoonType, AiServiceOptions options) {
        this.bitmap = bitmap;
        this.cartoonType = cartoonType;
        this.options = options;
    }

    @Override
    public final AiFunAction getAction() {
        return AiFunAction.ENERGY_CARTOON;
    }

    @Override
    public final List<MultipartBody.Part> getMultipartBodyParts() {
        List<MultipartBody.Part> multipartBodyParts = new ArrayList();
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // VIP options pick client id "99" and all others get "50"; options must be non-null or
        // this line throws.
        String clientId = options.isVip() ? "99" : "50";
        //数据设置
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, byteArrayOutputStream);
        // One timestamped name, e.g. "123_cartoon.webp" at millisecond 123, labels both the name
        // part and the file part, so each call yields a fresh name.
        String str = System.currentTimeMillis() + "_cartoon.webp";
        MultipartBody.Part createFormData = MultipartBody.Part.createFormData("imageFileName", str);
        multipartBodyParts.add(createFormData);
        MultipartBody.Part createFormData2 = MultipartBody.Part.createFormData("head_img", str, RequestBody.create(MediaType.parse("app/octet-stream"), byteArrayOutputStream.toByteArray()));
        multipartBodyParts.add(createFormData2);

        //Attributes
        AiFunAction action = getAction();
        // The cartoon type is sent as its decimal text, so 3 becomes "3".
        Pair<String, String> signedPayload = AiServiceRequests.buildSignedPayload(clientId, action, new Pair<>("cartoonType", String.valueOf(this.cartoonType)));
        MultipartBody.Part createFormData4 = MultipartBody.Part.createFormData("decrypt", signedPayload.getFirst());
        multipartBodyParts.add(createFormData4);
        MultipartBody.Part createFormData5 = MultipartBody.Part.createFormData("sign", signedPayload.getSecond());
        multipartBodyParts.add(createFormData5);

        MultipartBody.Part createFormData6 = MultipartBody.Part.createFormData("mattingType", "6");
        multipartBodyParts.add(createFormData6);

        return multipartBodyParts;
    }
}
