/*
 * Serializable, immutable holder for an ad placement's bl, description, name and type.
 */
package com.sysalor.faceplus.bean.ad

import java.io.Serializable

data class AdPlacementBean(val bl:Int, val des:String, val name:String, val type:String):Serializable
