/*
 * Describes one tool entry by an id plus cover and function strings.
 */
package com.sysalor.faceplus.bean.tools

import com.sysalor.common.bean.CornerType
import com.sysalor.common.bean.StatusEntity
import java.io.Serializable

data class AiToolsDbBean(
    var id: Int = 0,
    var toolsCover: String = "",
    var toolsFunction: String = "",
    override var isSelect: Boolean = false,
    override var cornerType: CornerType = CornerType.NONE
) : StatusEntity, Serializable
