/*
 * Marks a menu entry as selected; it never clears the flag.
 */
package com.sysalor.faceplus.adapter.home

import com.sysalor.faceplus.bean.home.HomeMenuBean

object HomeMenuSelect1 : ((HomeMenuBean) -> Unit) {
    override fun invoke(item: HomeMenuBean) {
        item.select = true
    }
}
