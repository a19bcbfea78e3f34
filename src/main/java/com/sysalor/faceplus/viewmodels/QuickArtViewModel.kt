/*
 * Sends a bitmap and a style number to the image engine's "v1/animeAvatar" service and returns the
 * result bean. It falls back to AiServiceResultBean.defaultResult() when the repository returns
 * null.
 */
package com.sysalor.faceplus.viewmodels

import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import app.ai.request.energy.CartoonRequest
import com.sysalor.aiservice.bean.AiServiceOptions
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.aiservice.repository.volcano.ImageEngineRepository

class QuickArtViewModel : ViewModel() {
    suspend fun cartoon(bitmap: Bitmap, style: Int): AiServiceResultBean {
        val aiServiceOptions = AiServiceOptions(
            false,
            "卡通头像_成功率_图片上传",
            "卡通头像_成功率_图片上传成功",
            "卡通头像_成功率_服务器完成",
            "卡通头像_成功率_成功",
            "卡通头像_成功率_超时退出",
            "卡通头像",
            "卡通头像_成功率_失败",
            1 * 60 * 1000L // 1分钟
        )
        // One options object goes both to startService and into the CartoonRequest, so both use
        // the same settings.
        return ImageEngineRepository.getInstance()
            .startService("v1/animeAvatar", aiServiceOptions, CartoonRequest(bitmap, style, aiServiceOptions)) ?: AiServiceResultBean.defaultResult()
    }
}
