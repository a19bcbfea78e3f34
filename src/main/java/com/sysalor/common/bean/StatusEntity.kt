package com.sysalor.common.bean

/**
 * A list item that can be selected and drawn with rounded corners.
 */
interface StatusEntity {
    var isSelect: Boolean
    var cornerType: CornerType
}
