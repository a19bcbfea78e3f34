package util.image

import android.app.Activity
import android.content.Intent
import android.net.Uri

object BitmapUtils {

    /**
     * Offers the image to the apps that take it as wallpaper or contact photo ("Set as").
     */
    @JvmStatic
    fun openImage(activity: Activity?, uri: Uri?) {
        if (activity == null || uri == null) return
        val intent = Intent(Intent.ACTION_ATTACH_DATA).setDataAndType(uri, "image/*")
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).putExtra("mimeType", "image/*")
        try {
            activity.startActivity(Intent.createChooser(intent, null))
        } catch (e: Exception) {
        }
    }
}
