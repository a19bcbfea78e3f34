/*
 * Runs the VIP and free-plan jobs against a stub server and the app database. It covers remote
 * config fetching and keeping, free-plan creation, use counting, quota, period and reset, and
 * syncing purchases from BillingClient. Before each test, setup starts the server, gives
 * BaseContext the app, sets the splash flag, turns VIP off, clears every table and resets the
 * server's free-plan data. Teardown stops the server and empties every BillingClient purchase
 * list. Bodies run in runBlocking on Dispatchers.IO, so the database and network calls happen off
 * the main thread.
 */
package com.sysalor.faceplus.vip

import app.db.remote.RemoteBean
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.sysalor.common.BaseContext
import com.sysalor.common.util.DateUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.vip.FreePlanBean
import com.sysalor.faceplus.db.FaceJoyDatabase
import com.sysalor.faceplus.pay.google.FaceJoyPay
import com.sysalor.faceplus.repositorys.freeplan.FreePlanInfoRepository
import com.sysalor.faceplus.repositorys.freeplan.service.ServiceFreePlanInfoRepository
import com.sysalor.faceplus.repositorys.remote.AppRemoteConfig
import com.sysalor.faceplus.repositorys.splash.SplashRepository
import com.sysalor.faceplus.repositorys.vip.VipPromotionRepository
import com.sysalor.googlepay.api.ProductType
import com.sysalor.googlepay.db.repository.GooglePayDbRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class VipJobsTest {
    /**
     * These are getters, not stored fields, so each access calls getInstance again.
     */
    private val app get() = App.getApp()
    private val db get() = FaceJoyDatabase.getInstance(app)
    private val plans get() = FreePlanInfoRepository.getInstance()
    private val server get() = ServiceFreePlanInfoRepository.getInstance()

    @Before
    fun setUp() = runBlocking(Dispatchers.IO) {
        System.setProperty("faceplay.server", StubServer.start(0))
        BaseContext.init { context = app }
        app.isShowSplash = true
        app.setVip(false)
        db.clearAllTables()
        server.resetAllServiceData()
        // JUnit requires a void method, so the runBlocking body ends in Unit whatever
        // resetAllServiceData returns.
        Unit
    }

    @After
    fun tearDown() {
        StubServer.stop()
        BillingClient.purchases.values.forEach { it.clear() }
    }

    @Test
    fun aFreePlanSyncWritesThePlanAndCountsAUse() = runBlocking(Dispatchers.IO) {
        // The plan config is read from remote rows, so the rows are fetched first.
        AppRemoteConfig.getInstance().fetchRemoteList()
        plans.updateFreePlanConfig()
        val plan = plans.getFreePlanInfo()!!
        // The fetched free_plan gives one free use on a weekly plan with no uses yet.
        assertEquals(listOf(1, 0, true), listOf(plan.freeCount, plan.useCount, plan.isWeek))
        // A weekly plan ends seven days after it starts.
        assertEquals(DateUtil.addDate(plan.planStartDate, Calendar.DATE, 7), plan.planEndDate)

        // One use is counted both locally and in the server's image count.
        plans.updateFreePlanUseCount()
        assertEquals(1, plans.getFreePlanInfo()!!.useCount)
        assertEquals(1, server.getFreePlanImageCount()!!.imgNumber)
    }

    @Test
    fun abtestingLandsInRemoteRowsKeptForAnHour() = runBlocking(Dispatchers.IO) {
        val config = AppRemoteConfig.getInstance()
        // fetchRemoteList returns the rows and stores the same set in the remote table.
        val rows = config.fetchRemoteList()
        assertTrue(RemoteBean("custom_switch", "true") in rows)
        assertEquals(rows.toSet(), db.remoteDao().getAll().toSet())
        // Typed getters parse those rows: free_plan into a FreePlanBean and facephoto_limit as the
        // int 3.
        assertEquals(FreePlanBean(1, true), config.getBeanData("free_plan", FreePlanBean::class.java))
        assertEquals(3, config.getInt("facephoto_limit", 0))

        StubServer.stop()
        // With the server down, a second fetch still returns the same set, taken from what the
        // first fetch kept.
        assertEquals(rows.toSet(), config.fetchRemoteList().toSet())
    }

    @Test
    fun theUnpaidStoreLeavesTheAppFreeAndAPurchaseIsSynced() = runBlocking(Dispatchers.IO) {
        // With no purchases recorded, both VIP checks say false and a purchase sync saves nothing.
        assertFalse(SplashRepository.getInstance().queryIsVip())
        assertFalse(app.isVip)
        FaceJoyPay().queryMyPurchases()
        assertTrue(GooglePayDbRepository.instance.getAllVipInfo().isEmpty())

        // A subscription purchase added to BillingClient's SUBS list makes queryIsVip report true.
        BillingClient.purchases.getValue(BillingClient.SkuType.SUBS).add(Purchase("face.week.0.99", "GPA.1", 1L, "token-1"))
        assertTrue(SplashRepository.getInstance().queryIsVip())
        FaceJoyPay().queryMyPurchases()
        // The next sync stores exactly one VIP record with the product id, the order id and the
        // subscription product type.
        val saved = GooglePayDbRepository.instance.getAllVipInfo().single()
        assertEquals(listOf("face.week.0.99", "GPA.1", ProductType.SUB_APP.productType),
            listOf(saved.productId, saved.orderId, saved.productType))
        // The stored purchase is not in account hold.
        assertFalse(GooglePayDbRepository.instance.isAccountHoldStatus())
    }

    @Test
    fun theFreePlanKeepsItsQuotaPeriodAndReset() = runBlocking(Dispatchers.IO) {
        // A daily plan config (is_week false) is written straight to the remote table, with no
        // fetch.
        db.remoteDao().insert(listOf(RemoteBean("free_plan", "{\"free_count\":1,\"is_week\":false}")))
        app.setVip(true)
        plans.updateFreePlanConfig()
        // While VIP is on, a config update creates no plan.
        assertNull(plans.getFreePlanInfo())
        app.setVip(false)

        plans.updateFreePlanConfig()
        val daily = plans.getFreePlanInfo()!!
        // A non-weekly plan ends one day after it starts, and while uses remain the reset text is
        // empty.
        assertEquals(DateUtil.addDate(daily.planStartDate, Calendar.DATE, 1), daily.planEndDate)
        assertEquals("", VipPromotionRepository.instance.getFreeTrialResetTimeInfo())

        plans.updateFreePlanUseCount()
        // Two uses against a quota of one: the second does not count. The use count stays at 1,
        // the plan becomes unavailable and the server count is also 1.
        plans.updateFreePlanUseCount()
        val usedUp = plans.getFreePlanInfo()!!
        assertEquals(listOf(1, false), listOf(usedUp.useCount, usedUp.availableStatus()))
        assertEquals(1, server.getFreePlanImageCount()!!.imgNumber)
        // Once the quota is used up, the reset text is string z149 formatted with string z119 for
        // 24.
        assertEquals(app.getString(R.string.z149, app.getString(R.string.z119, 24)),
            VipPromotionRepository.instance.getFreeTrialResetTimeInfo())

        plans.addFreePlanAvailableCount(1)
        plans.updateFreePlanUseCount()
        // One more free use lets a further use count, giving 2 of 2.
        assertEquals(listOf(2, 2), plans.getFreePlanInfo()!!.let { listOf(it.freeCount, it.useCount) })

        // An end date of 0 puts the plan in the past. The next config update then starts over with
        // 1 free use, none used and an end time in the future.
        plans.dao.update(plans.getFreePlanInfo()!!.copy(planEndDate = 0))
        plans.updateFreePlanConfig()
        val renewed = plans.getFreePlanInfo()!!
        assertEquals(listOf(1, 0), listOf(renewed.freeCount, renewed.useCount))
        assertTrue(renewed.planEndDate > System.currentTimeMillis())
    }
}
