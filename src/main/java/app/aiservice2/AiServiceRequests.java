/*
 * Builds the request parameters sent to the AI service. The two payload builders take the cached
 * uId, the current time in milliseconds, a priority and caller-supplied fields, serialize them to
 * JSON and encrypt the text with rsaEncrypt. They return the Base64 ciphertext paired with an MD5
 * of package name, uId and the same timestamp. loadCachedValue supplies the uId for
 * buildSignedPayload, and buildCommonParams gives the unencrypted app details. Every method reads
 * AiServiceConfig.context, which must be set before any call.
 */
package app.aiservice2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.sysalor.aiservice.api.AiFunAction;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import app.aiservice.AiServiceConfig;
import app.util.BitmapUtils;
import app.util.retouch.RetouchPrefs;
import com.sysalor.common.util.Md5Util;
import com.sysalor.faceswap.util.Base64Util;
import com.sysalor.faceswap.util.RSAUtil;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.HashMap;

import javax.crypto.Cipher;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class AiServiceRequests {

    /**
     * Returns a ciphertext and digest pair for a nested payload, with the base fields under
     * original and the caller's pairs under volcengine. If encryption throws, the first value is
     * the empty string while the digest is still computed.
     */
    public static final Pair<String, String> buildEncryptedParams(String priority, Pair<String, String>... params) {
        String encrypted;
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(params, "params");
        AiServiceConfig config = AiServiceConfig.INSTANCE;
        // The uId is stored in preferences with the service URL as its key, and a null read
        // becomes the empty string so it can be concatenated below.
        String uuid = RetouchPrefs.getString(AiServiceConfig.INSTANCE.getServiceUrl(), "");
        String uuid2 = uuid == null ? "" : uuid;
        String timestamp = String.valueOf(System.currentTimeMillis());
        Context context = AiServiceConfig.context;
        String packageName;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            packageName = "";
        }
        JsonObject originalJson = BitmapUtils.jsonObjectOf(new Pair<>("priority", priority), new Pair<>("uId", uuid2), new Pair<>("appTime", timestamp));
        JsonObject volcengineJson = BitmapUtils.jsonObjectOf(params);
        JsonObject jsonObject = BitmapUtils.jsonObjectOf(
                new Pair<>("original", originalJson),
                new Pair<>("volcengine", volcengineJson)
        );
        String jsonString = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonString, "jsonObject.toString()");
        try {
            encrypted = rsaEncrypt(jsonString);
        } catch (Throwable t) {
            encrypted = "";
        }
        // The digest input joins package name, uId and timestamp with no separator, e.g. uId abc
        // and time 123 give the package name followed by abc123.
        String MD5 = Md5Util.INSTANCE.encoder(packageName + uuid2 + timestamp);
        return new Pair<>(encrypted, MD5);
    }

    /**
     * Returns the string cached under key and the long cached under key plus the suffix
     * sp_pre_get_uuid_time. Missing values give the empty string and 0, and any exception while
     * reading the time also gives 0.
     */
    public static final Pair<String, Long> loadCachedValue(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        String uuid = RetouchPrefs.getString(key, "");
        if (uuid == null) {
            uuid = "";
        }
        String timeKey = Intrinsics.stringPlus(key, "sp_pre_get_uuid_time");
        long timestamp = 0L;
        try {
            if (!TextUtils.isEmpty(timeKey)) {
                Context context = AiServiceConfig.context;
                SharedPreferences sharedPrefs = context.getSharedPreferences("Retouch", 0);
                Intrinsics.checkNotNullExpressionValue(sharedPrefs, "getContext()\n           \u2026ME, Context.MODE_PRIVATE)");
                timestamp = sharedPrefs.getLong(timeKey, 0L);
            }
        } catch (Exception e) {
        }
        return new Pair<>(uuid, timestamp);
    }

    /**
     * Like buildEncryptedParams but flat: the base fields, including pkgName, and the extras share
     * one JSON object. The action name is logged before building.
     */
    public static final Pair<String, String> buildSignedPayload(String priority, AiFunAction action, Pair<String, String>... extras) {
        Intrinsics.checkNotNullParameter(priority, "priority");
        Intrinsics.checkNotNullParameter(action, "aiFunAction");
        Intrinsics.checkNotNullParameter(extras, "extraData");

        AiServiceConfig.INSTANCE.getClass();
        StringBuilder message = new StringBuilder("功能为:");
        message.append(action.name());
        message.append(",使用普通域名");
        BitmapUtils.log("AiService", message.toString());

        AiServiceConfig.INSTANCE.getClass();
        // The uId comes from the cache keyed by the service URL, the same key buildEncryptedParams
        // reads.
        Pair<String, Long> pair = loadCachedValue(AiServiceConfig.INSTANCE.getServiceUrl());
        String timestamp = String.valueOf(System.currentTimeMillis());
        Context context = AiServiceConfig.context;
        String packageName;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            packageName = "";
        }

        Context context1 = AiServiceConfig.context;
        String packageName1;
        try {
            packageName1 = context1.getPackageManager().getPackageInfo(context1.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            packageName1 = "";
        }
        HashMap<String, String> map = MapsKt.hashMapOf(
                new Pair<>("appTime", timestamp),
                new Pair<>("priority", priority),
                new Pair<>("uId", pair.getFirst()),
                new Pair<>("pkgName", packageName1)
        );
        // Extras are put after the base fields, so an extra named appTime, priority, uId or
        // pkgName replaces the base value, and among duplicate extra keys the last one wins.
        for (Pair<String, String> pair2 : extras) {
            map.put(pair2.getFirst(), pair2.getSecond());
        }

        // Field order in the JSON follows HashMap hashing, not insertion order.
        String params = new Gson().toJson(map);
        String rsaParams = "";
        try {
            Intrinsics.checkNotNullExpressionValue(params, "content");
            rsaParams = rsaEncrypt(params);
        } catch (Throwable e) { }

        // The signature uses the package name from the first lookup and the same timestamp placed
        // in the payload.
        String sign = Md5Util.INSTANCE.encoder(packageName + pair.getFirst() + timestamp);
        return new Pair<>(rsaParams, sign);
    }

    /**
     * Encrypts UTF-8 text with the embedded RSA public key and returns one Base64 string. Any
     * throwable during key loading or encoding leaves the result empty.
     */
    public static final String rsaEncrypt(String content) {
        String encryptedBase64 = "";
        try {
            String apiPubKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC8lOG7IZvz23OkRhWL8k2ST657nhGN7nMfe3AiFvvZKzlV7TkgvNwy43C3To5WuS+TK71jLoed1zAm7zvt6PdIPQAVn3a+P55XYt92sUsUVARYm1liaste+btGQgaDWYWnDWE13H54uDd1hQ4QT8b+5hp5qHqVPdKNYdPmav9JYwIDAQAB";
            PublicKey pubKey = RSAUtil.loadPublicKey(apiPubKey);

            byte[] text = content.getBytes(StandardCharsets.UTF_8);

            byte[] encryptedBytes = null;
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.ENCRYPT_MODE, pubKey);

                int inputLen = text.length;
                int offset = 0;
                byte[] cache;
                int i = 0;
                // 对数据分段加密
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                // PKCS1 padding takes 11 bytes per block, so the input is cut into chunks of at
                // most 117 bytes, each encrypted on its own and appended. A 300-byte payload gives
                // chunks of 117, 117 and 66, so three cipher blocks.
                while (inputLen - offset > 0) {
                    if (inputLen - offset > 117) {
                        cache = cipher.doFinal(text, offset, 117);
                    } else {
                        cache = cipher.doFinal(text, offset, inputLen - offset);
                    }

                    bos.write(cache, 0, cache.length);
                    i++;
                    // The offset is recomputed from the chunk count instead of being incremented,
                    // giving 0, 117, 234 and so on.
                    offset = i * 117;
                }
                encryptedBytes = bos.toByteArray();
                bos.close();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            String Afterencrypt = Base64Util.encode(encryptedBytes);
            Intrinsics.checkNotNullExpressionValue(Afterencrypt, "afterencrypt");
            // Any newlines in the Base64 output are removed so the value stays on one line.
            encryptedBase64 = StringsKt.replace(Afterencrypt, "\n", "", false);

        } catch (Throwable e) {
            e.printStackTrace();
        }
        return encryptedBase64;
    }

    /**
     * Collects unencrypted app details: package name, language and channel from AiServiceConfig,
     * version name and code, and the current time in milliseconds. Lookup failures give the empty
     * string or 0 instead of throwing.
     */
    public static final HashMap<String, String> buildCommonParams() {
        HashMap<String, String> params = new HashMap<>();
        Context context = AiServiceConfig.context;
        String packageName;
        try {
            packageName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
        } catch (Exception e) {
            e.printStackTrace();
            packageName = "";
        }
        params.put("pkgName", packageName);
        AiServiceConfig.INSTANCE.getClass();
        params.put("lang", AiServiceConfig.INSTANCE.getLanguage());
        AiServiceConfig.INSTANCE.getClass();
        params.put("channelName", AiServiceConfig.INSTANCE.getChannelName());

        String versionName = null;
        Context context1 = AiServiceConfig.context;
        // The version name stays null, and is sent as the empty string, when the package manager
        // or package name is missing or the lookup fails.
        if (context1.getPackageManager() != null && context1.getPackageName() != null) {
            try {
                versionName = context1.getPackageManager().getPackageInfo(context1.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        params.put("appVersion", versionName != null ? versionName : "");
        long versionCode = 0;
        Context context2 = AiServiceConfig.context;
        if (context2.getPackageManager() != null && context2.getPackageName() != null) {
            try {
                PackageInfo info = context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0);
                // getLongVersionCode exists from API 28, and older devices use the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = 0;
            }
        }
        params.put("version", String.valueOf(versionCode));
        params.put("appTime", String.valueOf(System.currentTimeMillis()));
        return params;
    }
}
