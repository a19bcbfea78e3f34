package com.sysalor.faceplus.db.bean

/**
 * A free-plan use that the server did not take yet, kept to be uploaded later.
 */
data class ImgUseUploadRecordingBean(var id: Int = 0, var recordingDate: Long = 0)
