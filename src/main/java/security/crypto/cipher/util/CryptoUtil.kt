package security.crypto.cipher.util

import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

object CryptoUtil {
    /** The body of a request to the own servers: AES under the first 16 bytes of the key. */
    @JvmStatic
    fun encrypt(key: ByteArray, data: ByteArray): ByteArray = Cipher.getInstance("AES/ECB/PKCS5Padding").run {
        init(Cipher.ENCRYPT_MODE, SecretKeySpec(key.copyOf(16), "AES"))
        doFinal(data)
    }
}
