/*
 * Marks one face item as selected; the caller repaints its row afterwards.
 */
package com.sysalor.faceplus.adapter.home

import com.sysalor.faceplus.bean.home.PlatformListItem

object MaterialTencentMultipleFaceAdapterSelect1 : (PlatformListItem) -> Unit {
    override fun invoke(t: PlatformListItem) {
        t.isSelect = true
    }
}
