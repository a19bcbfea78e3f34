package util.encode

import java.security.MessageDigest

object EncodeUtil {
    /** The key of the request cipher: the seed's MD5 in hex, taken times over. */
    @JvmStatic
    fun generateKey(seed: String, times: Int, charset: String): String = (1..times).fold(seed) { key, _ ->
        MessageDigest.getInstance("MD5").digest(key.toByteArray(charset(charset))).joinToString("") { "%02x".format(it) }
    }
}
