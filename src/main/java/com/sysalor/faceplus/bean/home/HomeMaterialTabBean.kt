/*
 * Serializable tab entry holding a title and a theme package id; isCustom defaults to false.
 */
package com.sysalor.faceplus.bean.home

import java.io.Serializable

data class HomeMaterialTabBean(
        var title: String,
        var themePackageId: String,
        var isCustom: Boolean = false
) : Serializable
