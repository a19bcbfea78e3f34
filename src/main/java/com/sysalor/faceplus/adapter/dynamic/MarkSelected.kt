/*
 * Sets isSelected on a material, as the callback that marks a newly chosen item.
 */
package com.sysalor.faceplus.adapter.dynamic

import com.sysalor.faceplus.bean.BaseMaterial

object MarkSelected : (BaseMaterial) -> Unit  {
    override fun invoke(it: BaseMaterial) {
        it.isSelected = true
    }
}
