/*
 * Reads string resources through the shared BaseContext context.
 */
package com.sysalor.common.util

import com.sysalor.common.BaseContext

/**
 * Both functions compile to resToString(int) on the JVM, and this name keeps them apart.
 */
@JvmName("toResString")
fun Int.resToString(): String = BaseContext.context.getString(this)

fun resToString(resId: Int): String = BaseContext.context.getString(resId)
