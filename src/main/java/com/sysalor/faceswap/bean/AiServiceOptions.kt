/*
 * Mutable, serializable settings for one AI service job: a VIP flag, analytics event names for
 * each stage, a timeout and the format for compressing saved bitmaps.
 */
package com.sysalor.faceswap.bean

import android.graphics.Bitmap
import java.io.Serializable

data class AiServiceOptions(
    /**
     * 是否是VIP
     */
    var isVip: Boolean = false,
    /**
     * 开始任务的事件
     */
    var startServiceAnal: String = "",
    /**
     * 上传成功后的事件
     */
    var uploadSuccessAnal: String = "",
    /**
     *
     * 请求结果
     */
    var successGetResultAnal: String = "",
    /**
     * 结束的事件
     */
    var endServiceAnal: String = "",
    /**
     * 失败了的事件
     */
    var endFailServiceAnal: String = "",
    /**
     * 超时时间 只是统计
     */
    var timeoutAnal: String = "",
    var jobTimePrefix:String = "",
    var timeout: Long = 1000 * 60,
    /**
     * 保存的bitmap的格式
     */
    var bitmapCompress: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
) : Serializable
