package com.sysalor.material.service

import androidx.fragment.app.Fragment

/**
 * The app's VIP page, found through ServiceLoader; the result comes back to fragment under requestCode.
 */
interface MaterialSubscriptionVipService {
    fun startToVip(fragment: Fragment, requestCode: Int, pageHelp: Int)
}
