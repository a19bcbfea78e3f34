/*
 * Shows the main subscription offer: a list of subscription products, a pay button whose texts
 * follow the selected product, and a repeating shine across that button. initView binds the
 * adapter behind a skeleton placeholder. It then starts three coroutines: one loads products and
 * seeds viewModel.skuDetailState, one collects viewModel.skuDetailFlow into the price texts, and
 * one starts the shine. A click on cl_pay pays for the flow's current value. The animator set is
 * paused and resumed with the lifecycle and cancelled when the view or the fragment is destroyed.
 */
package com.sysalor.faceplus.ui.fragment.vip.main

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.vip.VipMainSubAdapter
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.repositorys.vip.SubscriptionVipRepository
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.fragment.vip.BaseVipFragment
import ui.vip.main.adapter.VipSubscriptionItemClickListener
import com.ethanhua.skeleton.RecyclerViewSkeletonScreen
import com.ethanhua.skeleton.Skeleton
import com.sysalor.faceplus.ui.base.launchInScope
import kotlinx.android.synthetic.main.fragment_main_vip_subscription.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class VipMainSubscriptionFragment : BaseVipFragment(), View.OnClickListener {

    var subAdapter: VipMainSubAdapter? = null
    private var animatorSet: AnimatorSet? = null

    private var skeletonScreen: RecyclerViewSkeletonScreen? = null

    override fun getLayoutId(): Int = R.layout.fragment_main_vip_subscription

    override fun getActionStringId(): Int = R.string.anal_material

    override fun initView(rootView: View) {
        // Falls back to 0 both when there are no arguments and when the key is absent.
        clickPosition = arguments?.getInt("intent_click_position", 0) ?: 0
        subAdapter = VipMainSubAdapter(viewModel, null)
        rv_vip.layoutManager = LinearLayoutManager(context)
        rv_vip.adapter = subAdapter

        // Skeleton placeholder shown until the products are loaded
        skeletonScreen = Skeleton.bind(rv_vip).adapter(subAdapter).count(2)
            .color(ContextCompat.getColor(rv_vip.context, R.color.colorTransparent))
            .frozen(true).load(R.layout.layout_vip_product_item_skeleton).show()
        subAdapter?.setOnItemClickListener(VipSubscriptionItemClickListener(this))

        launchInScope {
            val list = SubscriptionVipRepository.getInstance().getMainSubscriptionVipProductLists()
            subAdapter?.setList(list)
            // Takes the first item flagged select; if none is flagged, null is stored.
            val skuDetails = list.firstOrNull { it.select }?.skuDetail
            viewModel.skuDetailState.value = skuDetails
            // An empty list leaves the skeleton showing.
            if (list.isNotEmpty()) {
                // Put the real adapter back in place of the skeleton
                skeletonScreen?.hide()
            }
        }

        cl_pay.setOnClickListener(this)

        launchInScope {
            // Null values are skipped, so the button keeps its previous texts until a product
            // arrives.
            viewModel.skuDetailFlow.collect { skuDetails ->
                skuDetails?.let {
                    val (price, priceInfo) = viewModel.getPriceAndTrialText(skuDetails)
                    btn_pay.text = price
                    tv_product_info.text = priceInfo
                }
            }
        }

        launchInScope {
            // The end position reads iv_pay_btn_flash.width, which is 0 until the view has been
            // laid out; the delay starts the shine after that.
            delay(500)
            startFlashAnimation()
        }
    }

    override fun initData() {
    }

    override fun onPayCancelled() {
        val activity = activity
        if (activity is VipMainSubscriptionActivity) {

        }
    }

    override fun onPayFailed() {
        val activity = activity
        if (activity is VipMainSubscriptionActivity) {

        }
    }

    override fun onSubscribed() {
        val activity = activity
        if (activity is VipMainSubscriptionActivity) {
            activity.showUserInfoFragment()
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.cl_pay -> {
                launchInScope {
                    // With no current product the click does nothing; the product type passed is
                    // always "subs".
                    viewModel.skuDetailFlow.value?.let {
                        pay(it.sku, "subs")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the shared GooglePayManager singleton when this fragment goes away.
        GooglePayManager.getInstance().clear()
        animatorSet?.cancel()
        animatorSet = null
    }

    override fun onDestroyView() {
        // Cancelled before super so the infinite animation stops writing to views that are being
        // torn down.
        animatorSet?.cancel()
        animatorSet = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        animatorSet?.pause()
    }

    override fun onResume() {
        super.onResume()
        // Resumes only when a set exists and reports itself running, so no set is created or
        // started here.
        if (animatorSet?.isRunning == true) {
            animatorSet?.resume()
        }
    }

    fun startFlashAnimation() {
        val translationX = iv_pay_btn_flash.translationX
        // End X is the x972 dimension minus half the flash width; for example, 972 px and a 60 px
        // wide flash give 942.
        val btnPayEndX = resources.getDimension(R.dimen.x972) - iv_pay_btn_flash.width / 2
        animatorSet = AnimatorSet()
        val animator = ObjectAnimator.ofFloat(
            iv_pay_btn_flash,
            "translationX",
            translationX,
            btnPayEndX
        ).apply {
            duration = 1500
            interpolator = FastOutSlowInInterpolator()
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }

        // The five alpha values split the 1500 ms into four 375 ms steps: fade in, hold full for
        // 750 ms, then fade out.
        val animator2 = ObjectAnimator.ofFloat(
            iv_pay_btn_flash,
            "alpha",
            0f,
            1f,
            1f,
            1f,
            0f
        ).apply {
            duration = 1500
            repeatMode = ObjectAnimator.RESTART
            repeatCount = ObjectAnimator.INFINITE
        }

        // Both animators share the same duration and infinite restart, so the sweep and the fade
        // stay in step on every pass.
        animatorSet?.play(animator)?.with(animator2)
        animatorSet?.start()
    }

}
