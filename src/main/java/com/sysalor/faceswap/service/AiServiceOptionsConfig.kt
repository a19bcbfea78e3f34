/*
 * Builds the analytics settings for each face-swap path. Every function returns an
 * AiServiceOptions holding a job-time prefix and six event names, one per stage: upload start,
 * upload success, server completion, then processing success, failure or timeout. The functions
 * share no state and need no call order, so a caller simply picks the set for the path it runs.
 * Within a set, every event name starts with that set's jobTimePrefix value.
 */
package com.sysalor.faceswap.service

import com.sysalor.faceswap.bean.AiServiceOptions

/**
 * The expression body builds a new options object on each call rather than sharing one instance.
 */
fun energyImageFaceSwapOptions() = AiServiceOptions(
    jobTimePrefix = "换脸_自研",
    startServiceAnal = "换脸_自研_成功率_图片上传",
    uploadSuccessAnal = "换脸_自研_成功率_图片上传成功",
    successGetResultAnal = "换脸_自研_成功率_服务器完成",
    endServiceAnal = "换脸_自研_成功率_处理成功",
    endFailServiceAnal = "换脸_自研_成功率_处理失败",
    timeoutAnal = "换脸_自研_成功率_超时退出"
)


/**
 * Only the exact, case-sensitive string "joyshow" picks the first set. For example, "JoyShow" or
 * any other platform id falls to the else branch and gets the second set.
 */
fun energyVideoFaceSwapOptions(platformId: String = "joyshow") = if (platformId == "joyshow") {
    AiServiceOptions(
        jobTimePrefix = "换脸_视频_自研",
        startServiceAnal = "换脸_视频_自研_成功率_图片上传",
        uploadSuccessAnal = "换脸_视频_自研_成功率_图片上传成功",
        successGetResultAnal = "换脸_视频_自研_成功率_服务器完成",
        endServiceAnal = "换脸_视频_自研_成功率_处理成功",
        endFailServiceAnal = "换脸_视频_自研_成功率_处理失败",
        timeoutAnal = "换脸_视频_自研_成功率_超时退出",
    )
} else {
    AiServiceOptions(
        jobTimePrefix = "换脸_视频_外部",
        startServiceAnal = "换脸_视频_外部_成功率_图片上传",
        uploadSuccessAnal = "换脸_视频_外部_成功率_图片上传成功",
        successGetResultAnal = "换脸_视频_外部_成功率_服务器完成",
        endServiceAnal = "换脸_视频_外部_成功率_处理成功",
        endFailServiceAnal = "换脸_视频_外部_成功率_处理失败",
        timeoutAnal = "换脸_视频_外部_成功率_超时退出",
    )
}

fun tencentSingleImageFaceSwapOptions() = AiServiceOptions(
    jobTimePrefix = "换脸_外部",
    startServiceAnal = "换脸_外部_成功率_图片上传",
    uploadSuccessAnal = "换脸_外部_成功率_图片上传成功",
    successGetResultAnal = "换脸_外部_成功率_服务器完成",
    endServiceAnal = "换脸_外部_成功率_处理成功",
    endFailServiceAnal = "换脸_外部_成功率_处理失败",
    timeoutAnal = "换脸_外部_成功率_超时退出",
)

fun guideExternalOptions() = AiServiceOptions(
    jobTimePrefix = "换脸_新用户_内置_",
    startServiceAnal = "换脸_新用户_内置_成功率_图片上传",
    uploadSuccessAnal = "换脸_新用户_内置_成功率_图片上传成功",
    successGetResultAnal = "换脸_新用户_内置_成功率_服务器完成",
    endServiceAnal = "换脸_新用户_内置_成功率_处理成功",
    endFailServiceAnal = "换脸_新用户_内置_成功率_处理失败",
    timeoutAnal = "换脸_新用户_内置_成功率_超时退出",
)

/**
 * This has the same shape as the single-image set but uses its own prefix, so multi-face jobs
 * produce event names distinct from single-face ones.
 */
fun tencentMultipleImageFaceSwapOptions() = AiServiceOptions(
    jobTimePrefix = "换脸_外部_多人脸",
    startServiceAnal = "换脸_外部_多人脸_成功率_图片上传",
    uploadSuccessAnal = "换脸_外部_多人脸_成功率_图片上传成功",
    successGetResultAnal = "换脸_外部_多人脸_成功率_服务器完成",
    endServiceAnal = "换脸_外部_多人脸_成功率_处理成功",
    endFailServiceAnal = "换脸_外部_多人脸_成功率_处理失败",
    timeoutAnal = "换脸_外部_多人脸_成功率_超时退出",
)

fun customExternalOptions() = AiServiceOptions(
    jobTimePrefix = "换脸_自定义",
    startServiceAnal = "换脸_自定义_成功率_图片上传",
    uploadSuccessAnal = "换脸_自定义_成功率_图片上传成功",
    successGetResultAnal = "换脸_自定义_成功率_服务器完成",
    endServiceAnal = "换脸_自定义_成功率_处理成功",
    endFailServiceAnal = "换脸_自定义_成功率_处理失败",
    timeoutAnal = "换脸_自定义_成功率_超时退出",
)
