package com.sysalor.faceswap.util

import android.util.Base64
import java.io.ByteArrayOutputStream
import java.security.KeyFactory
import java.security.PublicKey
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher

object RSAUtil {
    /** The key is a Base64 X.509 SubjectPublicKeyInfo. */
    @JvmStatic
    fun loadPublicKey(key: String): PublicKey =
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT)))

    /** RSA/ECB/PKCS1Padding in blocks of at most 117 bytes (a 1024-bit key), the cipher blocks joined in order. */
    fun encryptData(data: ByteArray, key: PublicKey): ByteArray {
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, key)
        val out = ByteArrayOutputStream()
        for (offset in data.indices step 117) {
            out.write(cipher.doFinal(data, offset, minOf(117, data.size - offset)))
        }
        return out.toByteArray()
    }
}
