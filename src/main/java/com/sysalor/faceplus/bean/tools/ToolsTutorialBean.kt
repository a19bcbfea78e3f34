/*
 * Groups eight required Int fields for one tool tutorial, including three flags and two icons.
 */
package com.sysalor.faceplus.bean.tools

import java.io.Serializable

data class ToolsTutorialBean(
    var title: Int,
    var courseTitle: Int,
    var flag_1: Int,
    var flag_2: Int,
    var flag_3: Int,
    var analStr: Int,
    var iconSource: Int,
    var iconCompare: Int
) : Serializable
