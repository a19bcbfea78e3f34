/*
 * Serializable, mutable state for one dynamic face entry: paths, background music, selection flag
 * and ids.
 */
package com.sysalor.faceplus.bean.dynamic

import java.io.Serializable

data class DynamicFaceInfoBean(
    var path:String = "",
    var bgm:String = "",
    var isSelect:Boolean = false,
    //用作存放动图的path
    var resultPath:String = "",
    var templateId:String = "",
    var default:String = "",
    //用来存放oreder表id
    var orderId:String = ""
):Serializable
