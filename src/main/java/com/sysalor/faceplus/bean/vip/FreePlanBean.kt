/*
 * Serializable holder of a free-use count, a weekly flag and a mutable readiness flag.
 */
package com.sysalor.faceplus.bean.vip

import java.io.Serializable

data class FreePlanBean(val free_count: Int, val is_week: Boolean, var isReady: Boolean = false) :
    Serializable
