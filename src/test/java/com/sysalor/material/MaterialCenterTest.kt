/*
 * Shared helpers and tests for the single-category material center, driven under Robolectric
 * against the StubServer. openMaterialList starts MaterialCenterActivity with MaterialOptions for
 * one category and waits until its list fragment has data or an empty view. row lays out the
 * RecyclerView to reach a row's view, and tap clicks a row only after moving the main looper's
 * clock past the double-tap guard, measured from lastTap. The tests follow a sticker from a failed
 * load through retry, the detail page, a report mail, download and use back to the caller. They
 * also cover the VIP card's paywall and font imports from a file and a document, which are then
 * deleted in the manager.
 */
package com.sysalor.material

import android.app.Activity
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.sysalor.faceplus.idleMainUntil
import com.sysalor.faceplus.ui.dialog.PreviewReportDialog
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.material.bean.MaterialCenterMutipleEntity
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.ui.activity.MaterialCenterActivity
import com.sysalor.material.ui.activity.MaterialDetailActivity
import com.sysalor.material.ui.fragment.material.base.BaseMaterialCenterListFragment
import com.sysalor.material.util.MaterialCategory
import com.sysalor.material.view.TextProgressBar
import com.video.reface.app.faceplay.deepface.photo.R
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration

/** Opens the material center on one category, as a caller does. */
fun openMaterialList(category: MaterialCategory, api: String, showVipCard: Boolean = false): Pair<AppCompatActivity, BaseMaterialCenterListFragment> {
    // The options limit the center to the one category, name the API its list loads from and title
    // the toolbar with the category's name.
    val options = MaterialOptions().apply {
        categoryIds = arrayListOf(category.categoryid)
        materialTypeApi = api
        toolBarTitle = category.name
        this.showVipCard = showVipCard
    }
    val intent = Intent(RuntimeEnvironment.getApplication(), MaterialCenterActivity::class.java)
        .putExtra("com.sysalor.material.material_options", options)
    val host = Robolectric.buildActivity(MaterialCenterActivity::class.java, intent).setup().get()
    // The toolbar title must show the category name set above.
    assertEquals(category.name, host.findViewById<TextView>(R.id.tv_title).text.toString())
    val list = host.listFragment as BaseMaterialCenterListFragment
    // A failed load shows the empty view, so it also ends the wait, as a successful load does.
    idleMainUntil { list.adapter.data.isNotEmpty() || list.adapter.hasEmptyView() }
    return host to list
}

/**
 * Measures with EXACTLY specs and lays out at the origin, giving the view and its children real
 * sizes; a RecyclerView needs these before it creates any row views.
 */
fun View.layoutAt(width: Int, height: Int) {
    measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
    layout(0, 0, width, height)
}

/** The list's row at position, laid out as on a screen. */
fun BaseMaterialCenterListFragment.row(position: Int): View =
    requireView().findViewById<RecyclerView>(R.id.recycler_view).run { layoutAt(720, 1280); findViewHolderForAdapterPosition(position)!!.itemView }

/**
 * Time of the last tap, shared by every test in the run; it starts at 0.
 */
private var lastTap = 0L

/** A tap past the list's double-tap guard: each test's clock starts anew, so a tap waits for the clock to pass the run's last tap. */
fun BaseMaterialCenterListFragment.tap(position: Int): Boolean {
    // Idles the main looper for whatever is left of 1000 ms since lastTap, or not at all if that
    // time has passed; with lastTap 5000 and the clock at 5300, it idles 700 ms.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(maxOf(0, lastTap + 1000 - SystemClock.elapsedRealtime())))
    // Records this tap's time for the next one.
    lastTap = SystemClock.elapsedRealtime()
    return row(position).performClick()
}

/**
 * The cast fails if the extra is missing or is not an ArrayList.
 */
val Intent.results get() = getSerializableExtra("material_result_data") as ArrayList<*>

/**
 * Starts the server on a free port and publishes its address in faceplay.server.
 */
fun startMaterialServer() = System.setProperty("faceplay.server", StubServer.start(0))

fun stopMaterialServer() {
    StubServer.stop()
    // not closed: the rows' download-state reads may still be opening it on a worker thread
    MaterialDatabase.instance = null
}

@RunWith(RobolectricTestRunner::class)
class MaterialCenterTest {
    @Before
    fun setUp() {
        startMaterialServer()
    }

    @After
    fun tearDown() = stopMaterialServer()

    @Test
    fun aCategoryListsItsPackagesAndItsDetailPageDownloadsThenUsesOne() {
        // the server is down at the start: the list offers a retry, which fills it once the server is back
        StubServer.stop()
        // With the server down, openMaterialList returns as soon as the empty view shows.
        val (host, list) = openMaterialList(MaterialCategory.Sticker, "material_center_sticker")
        startMaterialServer()
        // The retry button sits in the adapter's empty layout, and clicking it loads again now
        // that the server is back.
        list.adapter.emptyLayout!!.findViewById<View>(R.id.btn_retry).performClick()
        idleMainUntil { list.adapter.data.isNotEmpty() }
        val packages = list.adapter.data.map { (it as MaterialCenterMutipleEntity).materialPackageBean!! }
        // The server gives two sticker packages, in this order.
        assertEquals(listOf("sticker1", "sticker2"), packages.map { it.themeId })

        // Tapping the first package starts the detail page for a result; the test builds that page
        // itself from the recorded intent.
        list.tap(0)
        val request = shadowOf(host).nextStartedActivityForResult
        val detail = Robolectric.buildActivity(MaterialDetailActivity::class.java, request.intent).setup().get()
        val button = detail.findViewById<TextProgressBar>(R.id.text_progress_bar)
        // The detail button settles on Unlock before any download.
        idleMainUntil { button.text == "Unlock" }

        // a report, confirmed, goes the preview's way: a mail to the address tapped in its dialog (the test installs
        // a mail app, as the device has one)
        val mail = ComponentName("mail.app", "mail.app.Compose")
        shadowOf(detail.packageManager).apply {
            addActivityIfNotPresent(mail)
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_SENDTO).apply { addDataScheme("mailto") })
            addIntentFilterForActivity(mail, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        detail.findViewById<View>(R.id.iv_report).performClick()
        // The report first shows a confirm dialog tagged reportDialog, and its positive button
        // leads on to PreviewReportDialog.
        idleMainUntil { detail.supportFragmentManager.findFragmentByTag("reportDialog") != null }
        ((detail.supportFragmentManager.findFragmentByTag("reportDialog") as DialogFragment).dialog as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleMainUntil { detail.supportFragmentManager.findFragmentByTag(PreviewReportDialog::class.java.name) != null }
        // single() fails unless the description holds exactly one clickable span.
        val address = detail.supportFragmentManager.findFragmentByTag(PreviewReportDialog::class.java.name)!!.requireView().findViewById<TextView>(R.id.tv_desc)
        (address.text as Spanned).getSpans(0, address.length(), ClickableSpan::class.java).single().onClick(address)
        // The started activity carries the mail intent in EXTRA_INTENT, as a chooser intent does,
        // and its subject names the reported package.
        val sent = shadowOf(detail).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Report material sticker1", sent.getStringExtra(Intent.EXTRA_SUBJECT))

        // The first click downloads the package, and the label turns to Use with progress at 100.
        button.performClick()
        idleMainUntil { button.text == "Use" }
        assertEquals(100, button.progress)

        // The second click uses the package: the page finishes with RESULT_OK and a one-item
        // result list holding a pair of 2 and the package.
        button.performClick()
        assertTrue(detail.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        val used = shadowOf(detail).resultIntent.results.single() as Pair<*, *>
        assertEquals(2, used.first)
        assertEquals("sticker1", (used.second as MaterialPackageBean).themeId)

        // the center hands the used package on to the page that opened it
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(detail).resultIntent)
        assertTrue(host.isFinishing)
        assertEquals("sticker1", ((shadowOf(host).resultIntent.results.single() as Pair<*, *>).second as MaterialPackageBean).themeId)
    }

    @Test
    fun theVipCardOpensTheAppsPaywall() {
        // With showVipCard set, an item of type 1 comes ahead of the two packages of type 2.
        val (host, list) = openMaterialList(MaterialCategory.Sticker, "material_center_sticker", showVipCard = true)
        assertEquals(listOf(1, 2, 2), list.adapter.data.map { (it as MaterialCenterMutipleEntity).itemType })
        // Tapping the card at position 0 must start the subscription activity for a result.
        list.tap(0)
        assertEquals(VipMainSubscriptionActivity::class.java.name, shadowOf(host).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun picksAreListedUnderTheImportRowByNameAndTheManagerOverTheListDeletesTheAppsCopy() {
        val (host, list) = openMaterialList(MaterialCategory.Font, "material_center_font")
        // Before any import there are two rows: position 0 of type 14, which the taps below show
        // opens the picker, and one package of type 13.
        assertEquals(listOf(14, 13), list.adapter.data.map { (it as MaterialCenterMutipleEntity).itemType })

        // two picks: a file, and a document whose content its provider hands over (the test plays the provider)
        val font = File(RuntimeEnvironment.getApplication().cacheDir, "MyFont.ttf").apply { writeBytes(ByteArray(16)) }
        val document = Uri.parse("content://com.android.providers.downloads.documents/document/Second.ttf")
        // The second pick is a content URI, and the shadow resolver serves its 16 bytes.
        shadowOf(host.contentResolver).registerInputStream(document, ByteArrayInputStream(ByteArray(16)))
        // Each pick taps row 0, answers the GET_CONTENT request with the URI and waits for one
        // more row: 3 rows after the first pick and 4 after the second.
        listOf(Uri.fromFile(font), document).forEachIndexed { index, pick ->
            list.tap(0)
            val request = shadowOf(host).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
            shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(pick))
            idleMainUntil { list.adapter.data.size == 3 + index }
        }
        // Reads the names in rows 1 and 2, just under row 0; the later pick is expected first.
        val names = { fragment: BaseMaterialCenterListFragment -> (1..2).map { fragment.row(it).findViewById<TextView>(R.id.tv_name).text.toString() } }
        idleMainUntil { names(list) == listOf("Second.ttf", "MyFont.ttf") }
        assertEquals(listOf("Second.ttf", "MyFont.ttf"), names(list))

        // the next visit lists them again
        val (center, again) = openMaterialList(MaterialCategory.Font, "material_center_font")
        // A new center built from the same options must list both imports again, so they outlast
        // the first activity.
        idleMainUntil { names(again) == listOf("Second.ttf", "MyFont.ttf") }
        assertEquals(listOf("Second.ttf", "MyFont.ttf"), names(again))

        // the manager lies over the list; deleting the file's import there deletes the app's copy only, and the
        // list under it follows
        center.findViewById<View>(R.id.iv_manager).performClick()
        // Runs the click's posted work so the manager fragment is added before the decor view is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle()
        center.window.decorView.layoutAt(720, 1280)
        // Gives a view's top and height; the manager's container must sit exactly over the list's
        // container.
        val bounds = { id: Int -> center.findViewById<View>(id).run { listOf(top, height) } }
        assertEquals(bounds(R.id.fragment_content), bounds(R.id.fl_detail_content))
        val manager = center.findViewById<RecyclerView>(R.id.rv_manage)
        // The manager holds one row per import.
        idleMainUntil { manager.adapter!!.itemCount == 2 }
        manager.layoutAt(720, 1280)
        // Deletes position 1 in the manager, which the asserts below show is the file's import.
        manager.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.iv_download).performClick()
        // The list under the manager drops to three items: row 0, the document import and the
        // font1 package.
        idleMainUntil { again.adapter.data.size == 3 }
        assertTrue(font.exists())
        // mapNotNull skips row 0, which has no package.
        assertEquals(listOf("import_font_Second.ttf", "font1"), again.adapter.data.mapNotNull { (it as MaterialCenterMutipleEntity).materialPackageBean?.themeId })
    }
}
