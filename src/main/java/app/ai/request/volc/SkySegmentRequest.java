/*
 * Builds the multipart form for the sky segmentation AI action. getMultipartBodyParts compresses
 * the bitmap in the format given by options and names the file from the current time and that
 * format's name. It returns four parts in this order: imageFileName, imageFile, decrypt and sign.
 * The last two come from a single AiServiceRequests.buildEncryptedParams call made with the vip
 * tier and the action alias.
 */
package app.ai.request.volc;

import android.graphics.Bitmap;

import com.sysalor.aiservice.api.AiFunAction;
import com.sysalor.aiservice.bean.AiServiceOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import app.aiservice2.AiServiceRequests;
import app.ai.request.MultipartRequest;

import kotlin.Pair;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import kotlin.jvm.internal.Intrinsics;

public final class SkySegmentRequest implements MultipartRequest {
    /**
     * This field is not final, so it can be swapped before the parts are built; the bytes sent are
     * whatever bitmap it holds when getMultipartBodyParts runs.
     */
    public Bitmap bitmap;
    public final AiServiceOptions options;

    public SkySegmentRequest(Bitmap bitmap, AiServiceOptions options) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(options, "options");
        this.bitmap = bitmap;
        this.options = options;
    }

    @Override
    public AiFunAction getAction() {
        return AiFunAction.VOLC_SKY_SEGMENT;
    }

    @Override
    public List<MultipartBody.Part> getMultipartBodyParts() {
        List<MultipartBody.Part> partList = new ArrayList<>();

        // Image
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // VIP users get tier "99" and everyone else "50". The tier is sent only inside the
        // encrypted params, never as a part of its own.
        String vipType = options.isVip() ? "99" : "50";

        // Quality 100 is the top setting; lossless formats such as PNG ignore the quality
        // argument.
        bitmap.compress(options.getBitmapCompress(), 100, baos);
        // The name is the current millis, then "_sky_segment", a dot and the enum name, so JPEG
        // yields "<millis>_sky_segment.JPEG" with an upper-case extension.
        String imageFileName = System.currentTimeMillis() + "_sky_segment" + "." + options.getBitmapCompress().name();
        MultipartBody.Part imageFileNamePart = MultipartBody.Part.createFormData("imageFileName", imageFileName);
        Intrinsics.checkNotNullExpressionValue(imageFileNamePart, "createFormData(\"imageFileName\", fileName)");
        partList.add(imageFileNamePart);

        // The same imageFileName is used again as the file part's filename, so both name fields
        // describe the same bytes.
        RequestBody imageFile = RequestBody.create(MediaType.parse("app/octet-stream"), baos.toByteArray());
        MultipartBody.Part imageFilePart = MultipartBody.Part.createFormData("imageFile", imageFileName, imageFile);
        Intrinsics.checkNotNullExpressionValue(imageFilePart, "createFormData(\"imageFile\", fileName, imageFile)");
        partList.add(imageFilePart);

        // Encrypted Params
        Pair<String, String> decryptAndSign = AiServiceRequests.buildEncryptedParams(
                vipType, new Pair<>("Action", AiFunAction.VOLC_SKY_SEGMENT.getAliasName()));

        // decrypt and sign come from the one pair built just above, so both are derived from the
        // same vip tier and action alias.
        MultipartBody.Part decryptPart = MultipartBody.Part.createFormData("decrypt", decryptAndSign.getFirst());
        Intrinsics.checkNotNullExpressionValue(decryptPart, "createFormData(\"decrypt\", decryptAndSign.first)");
        partList.add(decryptPart);

        MultipartBody.Part signPart = MultipartBody.Part.createFormData("sign", decryptAndSign.getSecond());
        Intrinsics.checkNotNullExpressionValue(signPart, "createFormData(\"sign\", decryptAndSign.second)");
        partList.add(signPart);

        return partList;
    }


}
