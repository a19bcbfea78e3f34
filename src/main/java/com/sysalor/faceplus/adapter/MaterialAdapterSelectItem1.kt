/*
 * Marks the given material selected without refreshing any view.
 */
package com.sysalor.faceplus.adapter

import com.sysalor.faceplus.bean.BaseMaterial

object MaterialAdapterSelectItem1 : ((BaseMaterial) -> Unit) {
    override fun invoke(it: BaseMaterial) {
        it.isSelected = true
    }
}
