/*
 * Carries the outcome of an AI service call: an error code, message and content path, serializable
 * for passing between components.
 */
package com.sysalor.component.bean

import java.io.Serializable

data class AiServiceResultBean(
    var errorCode: Int,
    var errorMessage: String = "",
    var contentPath: String = "",
) : Serializable {
    companion object {
        /**
         * Builds a result with errorCode 410 and empty message and path; empty() and
         * defaultResult() both return this same value.
         */
        fun Fail(): AiServiceResultBean {
            return AiServiceResultBean(
                errorCode = 410,
            )
        }

        /** No result within the job's time. */
        fun empty() = Fail()

        fun defaultResult() = Fail()
    }
}
