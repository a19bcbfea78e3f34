/*
 * Holds two Long timestamps, two Int counts and a status string, all required.
 */
package com.sysalor.faceplus.bean.freeplan

import java.io.Serializable

data class ServiceFreePlanInfoBean(
    var currentTime: Long,
    var excitationNumber: Int,
    var imgNumber: Int,
    var startTime: Long,
    var status: String,
) : Serializable
