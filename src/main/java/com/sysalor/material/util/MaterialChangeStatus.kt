/*
 * Pairs a change type with a category id; the companion builds the no-change and delete forms.
 */
package com.sysalor.material.util

/**
 * 素材变更状态：0 无变更，1 下载，2 删除
 */
class MaterialChangeStatus(val type: Int, val categoryId: Int) {
    companion object {
        fun NormalStatus() = MaterialChangeStatus(0, 0)

        fun DeleteStatus(categoryId: Int) = MaterialChangeStatus(2, categoryId)
    }
}
