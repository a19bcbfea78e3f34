/*
 * Clears the selection flag of the adapter item at the index held in the shared IntRef and returns
 * that index. position.element must be a valid index into adapter.data, or the access throws.
 */
package com.sysalor.faceplus.adapter

import com.sysalor.faceplus.bean.BaseMaterial
import kotlin.jvm.internal.Ref

class MaterialAdapterUnSelectAll1<M : BaseMaterial>(
    private val adapter: MaterialAdapter<M>,
    private val position: Ref.IntRef
) : ((List<M>) -> Int) {
    override fun invoke(it: List<M>): Int {
        adapter.data[position.element].isSelected = false
        return position.element
    }
}
