/*
 * Serializable, mutable holder of one animation's paths and template id, each defaulting to an
 * empty string.
 */
package com.sysalor.faceplus.bean.dynamic

import java.io.Serializable

data class AnimateBean(
    //default：背景视频的path，
    // bgm：音频文件document的path，
    // template_id:模板id
    var default:String = "",
    var bgm:String = "",
    var template_id:String = ""
):Serializable {
    /**
     * Replaces the data-class output and labels template_id as templateId.
     */
    override fun toString(): String {
        return "{ default = $default bgm = $bgm  templateId = $template_id }"
    }
}
