package com.sysalor.faceswap.service

import com.sysalor.faceswap.bean.AiServiceOptions

/**
 * Each builder returns a new AiServiceOptions on every call. Every event name begins with that
 * builder's type string, so the type can be used as a prefix to match all of one service's events.
 */
fun energyImageFaceSwapOptions() = AiServiceOptions(
    type = "换脸_自研",
    uploadEvent = "换脸_自研_成功率_图片上传",
    uploadSuccessEvent = "换脸_自研_成功率_图片上传成功",
    serviceCompleteEvent = "换脸_自研_成功率_服务器完成",
    processSuccessEvent = "换脸_自研_成功率_处理成功",
    processFailedEvent = "换脸_自研_成功率_处理失败",
    timeOutEvent = "换脸_自研_成功率_超时退出"
)


/**
 * Only an exact, case-sensitive "joyshow" selects the first set. Any other id, including an empty
 * string, gets the second set, and calling with no argument is the same as passing "joyshow".
 */
fun energyVideoFaceSwapOptions(platformId: String = "joyshow") = if (platformId == "joyshow") {
    AiServiceOptions(
        type = "换脸_视频_自研",
        uploadEvent = "换脸_视频_自研_成功率_图片上传",
        uploadSuccessEvent = "换脸_视频_自研_成功率_图片上传成功",
        serviceCompleteEvent = "换脸_视频_自研_成功率_服务器完成",
        processSuccessEvent = "换脸_视频_自研_成功率_处理成功",
        processFailedEvent = "换脸_视频_自研_成功率_处理失败",
        timeOutEvent = "换脸_视频_自研_成功率_超时退出",
    )
} else {
    // No string here matches one in the first branch, so the two platform groups never share an
    // event name.
    AiServiceOptions(
        type = "换脸_视频_外部",
        uploadEvent = "换脸_视频_外部_成功率_图片上传",
        uploadSuccessEvent = "换脸_视频_外部_成功率_图片上传成功",
        serviceCompleteEvent = "换脸_视频_外部_成功率_服务器完成",
        processSuccessEvent = "换脸_视频_外部_成功率_处理成功",
        processFailedEvent = "换脸_视频_外部_成功率_处理失败",
        timeOutEvent = "换脸_视频_外部_成功率_超时退出",
    )
}

fun tencentSingleImageFaceSwapOptions() = AiServiceOptions(
    type = "换脸_外部",
    uploadEvent = "换脸_外部_成功率_图片上传",
    uploadSuccessEvent = "换脸_外部_成功率_图片上传成功",
    serviceCompleteEvent = "换脸_外部_成功率_服务器完成",
    processSuccessEvent = "换脸_外部_成功率_处理成功",
    processFailedEvent = "换脸_外部_成功率_处理失败",
    timeOutEvent = "换脸_外部_成功率_超时退出",
)

fun guideExternalOptions() = AiServiceOptions(
    type = "换脸_新用户_内置_",
    uploadEvent = "换脸_新用户_内置_成功率_图片上传",
    uploadSuccessEvent = "换脸_新用户_内置_成功率_图片上传成功",
    serviceCompleteEvent = "换脸_新用户_内置_成功率_服务器完成",
    processSuccessEvent = "换脸_新用户_内置_成功率_处理成功",
    processFailedEvent = "换脸_新用户_内置_成功率_处理失败",
    timeOutEvent = "换脸_新用户_内置_成功率_超时退出",
)

fun tencentMultipleImageFaceSwapOptions() = AiServiceOptions(
    type = "换脸_外部_多人脸",
    uploadEvent = "换脸_外部_多人脸_成功率_图片上传",
    uploadSuccessEvent = "换脸_外部_多人脸_成功率_图片上传成功",
    serviceCompleteEvent = "换脸_外部_多人脸_成功率_服务器完成",
    processSuccessEvent = "换脸_外部_多人脸_成功率_处理成功",
    processFailedEvent = "换脸_外部_多人脸_成功率_处理失败",
    timeOutEvent = "换脸_外部_多人脸_成功率_超时退出",
)

fun customExternalOptions() = AiServiceOptions(
    type = "换脸_自定义",
    uploadEvent = "换脸_自定义_成功率_图片上传",
    uploadSuccessEvent = "换脸_自定义_成功率_图片上传成功",
    serviceCompleteEvent = "换脸_自定义_成功率_服务器完成",
    processSuccessEvent = "换脸_自定义_成功率_处理成功",
    processFailedEvent = "换脸_自定义_成功率_处理失败",
    timeOutEvent = "换脸_自定义_成功率_超时退出",
)
