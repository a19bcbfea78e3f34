package logging.tree

import timber.log.Timber

/**
 * Debug lines under one tag: Logger.tag("SDK Init").log("...").
 */
class Logger private constructor(private val tag: String) {
    fun log(message: String) {
        Timber.tag(tag).d(message)
    }

    companion object {
        fun tag(tag: String) = Logger(tag)
    }
}
