/*
 * Flips a material's selection flag; HomeMaterialAdapter passes it to selectItem.
 */
package com.sysalor.faceplus.adapter.home

import com.sysalor.faceplus.bean.BaseMaterial

object AddItemIsSelect1 : ((BaseMaterial) -> Unit) {
    override fun invoke(item: BaseMaterial) {
        item.isSelected = !item.isSelected
    }
}
