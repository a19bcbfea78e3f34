package app.util

import com.xvideostudio.enjoystatisticssdk.EnjoyStaInternal
import security.crypto.cipher.util.CryptoUtil
import util.encode.EncodeUtil
import java.net.HttpURLConnection
import java.net.URL

object EncryptUtils {
    /**
     * The json encrypted as the own servers take it (as ServiceFreePlanInfoRepository.encryptApi sends it), posted
     * to url. The answer's text, or null unless the server answers 200.
     */
    @JvmStatic
    fun request(url: String, json: String): String? = try {
        val key = EncodeUtil.generateKey("YOUR_KEY_SEED", 3, "UTF-8").toByteArray()
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 20000
            conn.readTimeout = 20000
            conn.doOutput = true
            conn.requestMethod = "POST"
            conn.setRequestProperty("Content-Type", "application/octet-stream")
            conn.setRequestProperty("x-uuId", EnjoyStaInternal.getInstance().getUuid(true))
            conn.outputStream.use { it.write(CryptoUtil.encrypt(key, json.toByteArray())) }
            if (conn.responseCode == 200) conn.inputStream.bufferedReader().use { it.readText() } else null
        } finally {
            conn.disconnect()
        }
    } catch (e: Exception) {
        null
    }
}
