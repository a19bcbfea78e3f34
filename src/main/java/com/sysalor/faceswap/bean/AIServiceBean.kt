/*
 * Gson-mapped service response; content is filled from either a "content" or a "data" JSON key.
 */
package com.sysalor.faceswap.bean

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AIServiceBean(
    val code: Int,
    val currentTime: Long,
    @SerializedName(value = "content", alternate = ["data"])
    val content: String,
    val message: String,
    val success: Boolean
) : Serializable
