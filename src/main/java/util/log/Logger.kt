package util.log

import timber.log.Timber

/** One debug line under the tag; a null message logs nothing. */
fun logger(tag: String, message: String?) {
    Timber.tag(tag).d(message)
}
