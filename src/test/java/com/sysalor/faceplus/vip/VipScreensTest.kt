/*
 * Drives the paywall screens with VIP off and BillingClient product lists filled per test. It
 * covers the propaganda screen's back-press trial offer, the main subscription list with selection
 * and purchase, the promotion sheet's reward dialog, and the remove-ad tip with its trial price.
 * Results arrive from other threads and from posted work, so waitFor polls while advancing the
 * main looper. Teardown empties every product list so products never leak between tests.
 */
package com.sysalor.faceplus.vip

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.SkuDetails
import com.sysalor.ad.AdConfig
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.ui.activity.vip.VipFreeTrialActivity
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.activity.vip.VipPromotionActivity
import com.sysalor.faceplus.ui.activity.vip.VipRemoveAdTipsActivity
import com.sysalor.faceplus.ui.dialog.FreePlanRewardDialog
import com.sysalor.faceplus.ui.activity.vip.VipPropagandaActivity
import com.sysalor.faceplus.ui.fragment.vip.main.VipMainSubscriptionFragment
import com.sysalor.faceplus.ui.fragment.vip.propaganda.VipPropagandaSubFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VipScreensTest {
    @After
    fun tearDown() = BillingClient.products.values.forEach { it.clear() }

    /**
     * Up to 500 rounds. Each round advances the main clock 10 ms and returns the first non-null
     * value of get; otherwise it sleeps 10 ms of real time so other threads can post back. That
     * bounds the wait at about 5 s of sleep plus 5 s of looper time before the timeout error.
     */
    private fun <T> waitFor(get: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun thePropagandaPaywallOffersTheFreeTrialOnBackAndThenCloses() {
        App.getApp().setVip(false)
        val activity = Robolectric.buildActivity(VipPropagandaActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // After the looper runs, the container holds VipPropagandaSubFragment.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fcv_fragment) is VipPropagandaSubFragment)

        // Back does not finish the screen at once: it starts VipFreeTrialActivity for a result,
        // which is polled from the recorded starts.
        activity.onBackPressed()
        val offer = waitFor { shadowOf(activity).nextStartedActivityForResult }
        assertEquals(VipFreeTrialActivity::class.java.name, offer.intent.component!!.className)

        // Answering the offer with RESULT_CANCELED makes the activity finish, and it still reports
        // RESULT_OK to its caller.
        shadowOf(activity).receiveResult(offer.intent, Activity.RESULT_CANCELED, null)
        waitFor { activity.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theMainPaywallShowsTheProductsAndAPurchaseOnTheStandInStaysUnpaid() {
        App.getApp().setVip(false)
        BillingClient.products.getValue(BillingClient.SkuType.SUBS) += listOf(
            SkuDetails("face.week.0.99", "$0.99", "", "", "USD", 990_000, subscriptionPeriod = "P1W"),
            SkuDetails("face.month.3.99_3", "$3.99", "", "", "USD", 3_990_000, subscriptionPeriod = "P1M"),
            SkuDetails("face.year.24.99_7", "$24.99", "", "", "USD", 24_990_000, subscriptionPeriod = "P1Y"))
        val activity = Robolectric.buildActivity(VipMainSubscriptionActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.vip_main_sub_vip) as VipMainSubscriptionFragment
        // The adapter fills once the products load, so the test polls until its data is non-empty.
        val items = waitFor { fragment.subAdapter?.data?.takeIf { it.isNotEmpty() } }
        assertEquals(listOf("face.week.0.99", "face.month.3.99_3", "face.year.24.99_7"), items.map { it.skuDetail.sku })
        // Items keep the product order, and the first one starts selected.
        assertEquals(listOf(true, false, false), items.map { it.select })

        // Calls the item click listener directly with position 2, which moves the selection to the
        // yearly item.
        fragment.subAdapter!!.getOnItemClickListener()!!.onItemClick(fragment.subAdapter!!, fragment.requireView(), 2)
        assertEquals(listOf(false, false, true), items.map { it.select })
        activity.findViewById<View>(R.id.cl_pay).performClick()
        // Pay records the selected product as GooglePayManager's current sku.
        waitFor { GooglePayManager.getInstance().currentSkuId.takeIf { it == "face.year.24.99_7" } }
        // Twenty idle-and-sleep rounds let the purchase flow settle. No payment completes, so VIP
        // stays off and the paywall fragment is still shown.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertFalse(App.getApp().isVip)
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.vip_main_sub_vip) is VipMainSubscriptionFragment)

        activity.findViewById<View>(R.id.tv_resume_equity).performClick()
        // Restore with no purchase shows the not_member toast and leaves VIP off.
        assertEquals(activity.getString(R.string.not_member), waitFor { ShadowToast.getTextOfLatestToast() })
        assertFalse(App.getApp().isVip)
    }

    @Test
    fun thePromotionSheetOffersTheRewardAdOnCloseAndClosesWhenDeclined() {
        App.getApp().setVip(false)
        // The freeplan_refresh_ad entry is an empty list. With it, pressing play below only shows
        // the a110 toast, and the sheet stays open.
        AdConfig.getInstance().loadConfig("{\"freeplan_refresh_ad\":[]}")
        val intent = Intent(App.getApp(), VipPromotionActivity::class.java).putExtra("extra_title", "No free uses left")
        val activity = Robolectric.buildActivity(VipPromotionActivity::class.java, intent).setup().get()
        // The extra_title extra becomes the sheet's title.
        assertEquals("No free uses left", activity.findViewById<TextView>(R.id.tv_title).text.toString())

        activity.findViewById<View>(R.id.iv_close).performClick()
        // Closing shows FreePlanRewardDialog under the tag freePlanRewarded instead of finishing.
        val dialog = waitFor { activity.supportFragmentManager.findFragmentByTag("freePlanRewarded") as? FreePlanRewardDialog }
        val view = waitFor { dialog.view }
        // The dialog's view and the play button's watch_short_video text both appear later, so
        // each is polled.
        waitFor { view.findViewById<TextView>(R.id.tv_play).text.toString().takeIf { it == activity.getString(R.string.watch_short_video) } }
        view.findViewById<View>(R.id.cl_play_btn).performClick()
        assertEquals(activity.getString(R.string.a110), waitFor { ShadowToast.getTextOfLatestToast() })
        assertFalse(activity.isFinishing)

        // Declining finishes the activity without granting VIP.
        view.findViewById<View>(R.id.tv_no_thanks).performClick()
        waitFor { activity.isFinishing.takeIf { it } }
        assertFalse(App.getApp().isVip)
    }

    @Test
    fun theRemoveAdTipShowsTheTrialAndAnUnpaidPurchaseLeavesItOpen() {
        App.getApp().setVip(false)
        // A single monthly product with a three-day free trial.
        BillingClient.products.getValue(BillingClient.SkuType.SUBS) +=
            SkuDetails("face.month.3.99_3", "$3.99", "", "", "USD", 3_990_000, freeTrialPeriod = "P3D", subscriptionPeriod = "P1M")
        val activity = Robolectric.buildActivity(VipRemoveAdTipsActivity::class.java).setup().get()
        // Waits for the view model's sku detail and builds the expected price and trial text from
        // it; the start button must show the first part.
        val trial = activity.viewModel.getPriceAndTrialText(waitFor { activity.viewModel.skuDetailFlow.value })
        assertEquals(trial.first, activity.findViewById<TextView>(R.id.tv_start).text.toString())

        activity.findViewById<View>(R.id.cl_start).performClick()
        waitFor { GooglePayManager.getInstance().currentSkuId.takeIf { it == "face.month.3.99_3" } }
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        // The purchase again leaves VIP off, and the tip stays open until close is tapped, which
        // finishes it.
        assertFalse(App.getApp().isVip || activity.isFinishing)
        activity.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
    }
}
