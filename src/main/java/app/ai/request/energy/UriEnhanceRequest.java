/*
 * Builds an enhancement request like the bitmap variant, but it reads the image bytes from a
 * content URI instead of compressing a bitmap. The stream is opened through the resolver of the
 * static AiServiceConfig.context, which must be set before getMultipartBodyParts runs. The stream
 * is read fully into memory and closed, and the bytes become the imageFile part. The handler type
 * is then signed by AiServiceRequests.buildSignedPayload, and its two results are added as the
 * decrypt and sign parts.
 */
package app.ai.request.energy;

import android.net.Uri;

import app.ai.request.MultipartRequest;
import app.aiservice.AiServiceConfig;
import app.aiservice2.AiServiceRequests;

import com.sysalor.aiservice.api.AiFunAction;
import com.sysalor.aiservice.bean.AiServiceOptions;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public final class UriEnhanceRequest implements MultipartRequest {

    public Uri imageUri;
    public String handlerType;
    public AiServiceOptions options;

    public UriEnhanceRequest(Uri imageUri, String handlerType, AiServiceOptions options) {
        this.imageUri = imageUri;
        this.handlerType = handlerType;
        this.options = options;
    }

    @Override
    public final AiFunAction getAction() {
        return AiFunAction.ENERGY_ENHANCE;
    }

    @Override
    public final List<MultipartBody.Part> getMultipartBodyParts() throws FileNotFoundException {
        List<MultipartBody.Part> multipartBodyParts = new ArrayList();

        String clientId = options.isVip() ? "99" : "50";

        //数据设置
        InputStream inputStream = AiServiceConfig.context.getContentResolver().openInputStream(imageUri);
        byte[] img;
        BufferedInputStream buffer = null;
        // openInputStream can return null; in that case no buffer is made and img is set to null
        // below.
        if (inputStream != null) {
            // A stream that is already buffered is reused rather than wrapped twice; any other
            // stream gets an 8 KiB (8192-byte) buffer.
            if (inputStream instanceof BufferedInputStream) {
                buffer = (BufferedInputStream) inputStream;
            } else {
                buffer = new BufferedInputStream(inputStream, 8 * 1024);
            }
        }

        // read the whole image, then close the stream, passing on any failure
        try {
            img = buffer == null ? null : kotlin.io.ByteStreamsKt.readBytes(buffer);
        } catch (Throwable e) {
            // On a read failure the stream is closed, any close error is attached to the original
            // exception as suppressed, and the original exception is then rethrown.
            try {
                throw e;
            } finally {
                kotlin.io.CloseableKt.closeFinally(buffer, e);
            }
        }
        // On success the stream is closed with no pending cause, so a failure while closing
        // propagates on its own.
        kotlin.io.CloseableKt.closeFinally(buffer, null);

        String str = System.currentTimeMillis() + "_cutout.jpg";
        MultipartBody.Part createFormData = MultipartBody.Part.createFormData("imageFileName", str);
        multipartBodyParts.add(createFormData);
        MultipartBody.Part createFormData2 = MultipartBody.Part.createFormData("imageFile", str, RequestBody.create(MediaType.parse("app/octet-stream"), img));
        multipartBodyParts.add(createFormData2);

        //Attributes
        AiFunAction action = getAction();

        Pair<String, String> signedPayload = AiServiceRequests.buildSignedPayload(clientId, action, new Pair<>("handle_type", this.handlerType));
        MultipartBody.Part createFormData4 = MultipartBody.Part.createFormData("decrypt", signedPayload.getFirst());
        multipartBodyParts.add(createFormData4);
        MultipartBody.Part createFormData5 = MultipartBody.Part.createFormData("sign", signedPayload.getSecond());
        multipartBodyParts.add(createFormData5);

        return multipartBodyParts;
    }
}
