package com.sysalor.common.exception

/**
 * An activity that handles a crash itself instead of being finished by ExceptionManager.
 */
interface UncaughtExceptionHandler {
    fun uncaughtException(t: Thread, e: Throwable)
}
