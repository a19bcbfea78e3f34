package com.sysalor.faceplus.db.bean

/**
 * 视频换脸记录: one background video face swap job and how far it got.
 */
data class VideoFaceSwapRecordingBean(
    var id: Int = 0,
    var download_key: String = "",
    var jobStartTime: Long = 0,
    var jobState: Int = 0,
    var themeId: String = "",
    var materialPic: String = "",
    var headPath: String = "",
    var downloadUrl: String = "",
    var resultUri: String = "",
    var progress: Int = 0
)
