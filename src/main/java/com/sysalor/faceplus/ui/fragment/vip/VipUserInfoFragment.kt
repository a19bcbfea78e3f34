/*
 * Shows the subscriber's details: a rounded app icon, a fixed title and, when a purchase with an
 * end time is found, the renewal date. Its purchase hooks are empty, so payment outcomes produce
 * only the base class's analytics.
 */
package com.sysalor.faceplus.ui.fragment.vip

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.bumptech.glide.Glide
import com.sysalor.common.util.DateUtil
import com.sysalor.faceplus.R
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.ui.base.launchInScope
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class VipUserInfoFragment : BaseVipFragment() {

    override fun getLayoutId(): Int = R.layout.fragment_product_en

    override fun getActionStringId(): Int = R.string.anal_pay

    override fun initData() {
    }

    override fun initView(view: View) {
        lifecycle.addObserver(GooglePayManager.getInstance())
        // The corner radius comes from the x27 dimension, truncated to whole pixels, with a margin
        // of 0.
        Glide.with(this)
            .load(R.mipmap.ic_launcher)
            .transform(
                RoundedCornersTransformation(
                    resources.getDimension(R.dimen.x27).toInt(), 0))
            .into(requireView().findViewById<AppCompatImageView>(R.id.iv_icon))

        launchInScope {
            val vipPurchaseInfo = viewModel.getVipPurchaseInfo()
            // getView() is null-checked because this runs after a suspending call, when the view
            // may already be gone.
            getView()?.findViewById<AppCompatTextView>(R.id.tv_vip_title)?.text =
                getString(R.string.vip_lib_access_to_all_functions)
            // With no info, or an endTime of 0 or less, tv_time keeps its layout text; otherwise
            // it shows the renews prefix followed by the date formatted with vip_date_pattern.
            if (vipPurchaseInfo != null && vipPurchaseInfo.endTime > 0) {
                getView()?.findViewById<AppCompatTextView>(R.id.tv_time)?.text =
                    getString(R.string.renews_is) + DateUtil.formatDate(vipPurchaseInfo.endTime, getString(R.string.vip_date_pattern))
            }
        }
    }

    override fun onPayCancelled() {
    }

    override fun onPayFailed() {
    }

    override fun onSubscribed() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
