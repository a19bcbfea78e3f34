/*
 * Marks an item selected; redrawing its row is left to the caller.
 */
package com.sysalor.faceplus.adapter.vip

import com.sysalor.faceplus.bean.vip.VipSubItemBean

object VipSubItemSelectAction : (VipSubItemBean) -> Unit {
    override fun invoke(t: VipSubItemBean) {
        t.select = true
    }
}
