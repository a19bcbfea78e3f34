/*
 * Wraps the list of PlatformListItem entries as one serializable object.
 */
package com.sysalor.faceplus.bean.home

import java.io.Serializable

data class TencentFaceInfoBean(val platformlist: List<PlatformListItem>) : Serializable
