package com.sysalor.faceplus.service.vip

import android.content.Intent
import androidx.fragment.app.Fragment
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.material.service.MaterialSubscriptionVipService

/** The material center's VIP card opens the app's main paywall, found through ServiceLoader. */
class MaterialSubscriptionVipServiceImpl : MaterialSubscriptionVipService {
    override fun startToVip(fragment: Fragment, requestCode: Int, pageHelp: Int) {
        fragment.startActivityForResult(
            Intent(fragment.requireContext(), VipMainSubscriptionActivity::class.java).putExtra("intent_click_position", pageHelp),
            requestCode
        )
    }
}
