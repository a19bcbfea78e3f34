/*
 * Holds one platform entry with face and material ids plus UI state such as selection, the delete
 * icon, bitmaps and a rect. It builds image file paths by joining rootPath with faceId or
 * material_id.
 */
package com.sysalor.faceplus.bean.home

import android.graphics.Bitmap
import android.graphics.Rect
import java.io.File
import java.io.Serializable

data class PlatformListItem(val activity_id: String = "",
                            private val face_id: List<String> = emptyList(),
                            var faceId: String = "",
                            val material_id: String = "",
                            val platform_id: String = "",
                            var rootPath: String = "",
                            val joyshow_id: String = "",
                            var isSelect: Boolean = false,
                            var materialBitmap: Bitmap? = null,
                            var showDeleteIcon: Boolean = false,
                            var userHeadImagePath: String? = "",
                            var userHeadImageBitmap: Bitmap? = null,
                            var rect: Rect = Rect(),
                            var isCustomMaterial: Boolean = false) : Serializable, Cloneable {
    companion object {
        const val PLATFORM_ID_TENCENT = "tencent"
    }
    /**
     * super.clone copies fields one by one, so the copy shares the same Bitmap and Rect objects as
     * the original.
     */
    public override fun clone(): PlatformListItem {
        return super.clone() as PlatformListItem
    }

    fun getFace_Id(): List<String> = face_id

    /**
     * For example, rootPath "/data/x" and faceId "a.png" give "/data/x/a.png", while an empty
     * rootPath gives "/a.png".
     */
    fun getFaceIdImagePath() = rootPath + File.separator + faceId
    fun getMaterialImagePath() = rootPath + File.separator + material_id

    /**
     * Only an exact, case-sensitive match with "tencent" returns true.
     */
    fun useTencentPlatform() = platform_id == PLATFORM_ID_TENCENT
}
