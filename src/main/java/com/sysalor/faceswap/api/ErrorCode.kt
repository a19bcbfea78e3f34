package com.sysalor.faceswap.api

object ErrorCode {
    const val SUCCESS = 0

    /** The job is still being processed: poll again. */
    const val WAIT = 409
    const val OTHER_ERROR = 410
}
