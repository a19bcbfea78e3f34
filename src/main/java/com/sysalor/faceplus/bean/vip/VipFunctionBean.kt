/*
 * Serializable pair of an image resource id and an Int title.
 */
package com.sysalor.faceplus.bean.vip

import java.io.Serializable

data class VipFunctionBean(var imageResId: Int, var title: Int) : Serializable
