/*
 * Tests the material data layer under Robolectric against the StubServer. It covers the home tab
 * list and its paged materials, a package download with its progress stream and unpacked folder,
 * the guide prefetch chain, and the deletion of a theme's materials and of custom photos. setUp
 * initialises BaseContext and MaterialManager and makes Rx main-thread work run inline, so
 * blocking calls finish on the test thread. tearDown closes and deletes the material database, so
 * each test starts with nothing stored. The materials and download helpers block until the page
 * loads or the download stream completes.
 */
package com.sysalor.material

import android.content.Context
import android.os.Environment
import app.material.context.ContextHandler
import app.material.guide.GuideDownloadStarter
import app.material.guide.GuidePackageParser
import com.sysalor.common.BaseContext
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.faceplus.bean.BaseMaterial
import com.sysalor.faceplus.repositorys.home.HomeCustomMaterialRepository
import com.sysalor.faceplus.repositorys.home.HomeMaterialListRepository
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.data.local.MaterialLocalData
import com.sysalor.material.data.service.MaterialServiceData
import com.sysalor.material.repositorys.management.ManagementDataRepository
import com.sysalor.material.util.download.Config
import com.sysalor.material.util.download.MaterialDownloadManager
import com.google.gson.Gson
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import material.store.MaterialDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MaterialDataTest {
    /**
     * A getter, so each use returns the application of the test now running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        System.setProperty("faceplay.server", StubServer.start(0))
        BaseContext.init { context = this@MaterialDataTest.context; baseUrl = "https://api.example/" }
        MaterialManager.instance.init(context, object : ContextHandler {
            override fun initialize(appContext: Context) {}
            override fun wrapContext(base: Context) = base
        }, null)
        // Main-thread Rx work runs inline, so blockingFirst and blockingGet on the test thread do
        // not wait on an idle looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun tearDown() {
        StubServer.stop()
        RxAndroidPlugins.reset()
        MaterialDatabase.instance?.close()
        MaterialDatabase.instance = null
        context.deleteDatabase("sysalor_material-db")
    }

    /**
     * Takes the first emission of one page of ten materials for the tab.
     */
    private fun materials(tab: String, page: Int) =
        HomeMaterialListRepository.getInstance().getThemeMaterials(tab, page, 10).blockingFirst()

    /**
     * Collects every progress value the download emits, in order, and returns once the stream
     * completes.
     */
    private fun download(material: BaseMaterial) = MaterialDownloadManager.newBuilder().setConfig(Config())
        .setMaterialPackageBean(material.materialPackageBean).startDownload().toList().blockingGet()

    @Test
    fun homeTabsAndTheirMaterialsLoadPageByPage() {
        // the "##" package is a custom tab and stays out of the home tabs
        val tabs = HomeMaterialListRepository.getInstance().fetchMaterialPage("home_sort_2022_03").blockingFirst()
        assertEquals(listOf("Hot" to "hot", "New" to "new"), tabs.map { it.title to it.themePackageId })

        val hot = materials("hot", 1)
        assertEquals(listOf("hot1", "hot2", "hot3", "hot4"), hot.map { it.materialPackageBean.themeId })
        // Every hot material must belong to the hot package and hold exactly one material bean.
        assertTrue(hot.all { it.materialPackageBean.themePackageId == "hot" && it.materialPackageBean.materialBeans.size == 1 })
        // adLock 2 locks a material behind VIP, 0 leaves it free
        assertEquals(listOf(false, true, false, false), hot.map { it.isVipMaterial })
        // The third material allows multiple faces and the fourth is a video template; the
        // download test below uses the third.
        assertTrue(hot[2].isMultipleFaces && hot[3].isVideoFaces)
        // the page after the last one is empty, which ends load-more
        assertTrue(materials("hot", 2).isEmpty())
    }

    @Test
    fun downloadReportsProgressAndUnpacksWhereTheFaceSwapLooks() = runBlocking(Dispatchers.IO) {
        // Index 2 is hot3, which starts out not downloaded because tearDown deleted the database.
        val material = materials("hot", 1)[2]
        assertFalse(HomeMaterialListRepository.getInstance().isDownloaded(material))

        // Progress must start at 0, end at 100 and never go down.
        val progress = download(material)
        assertEquals(0, progress.first())
        assertEquals(100, progress.last())
        // Sorting leaves the list unchanged only if it never decreases: 0, 40, 100 passes, while
        // 0, 60, 40, 100 fails.
        assertEquals(progress.sorted(), progress)

        val bean = material.materialPackageBean.materialBeans[0]
        // After the download, the bean's picBgImage names the unpacked folder, which must lie
        // under the material folder in Downloads.
        val folder = File(bean.picBgImage)
        val root = MaterialDownloadManager.getDestFolderFile(Environment.DIRECTORY_DOWNLOADS, "material")!!
        assertTrue(folder.path.startsWith(root.path))
        assertNotNull(FileUtil.searchFiles(folder, listOf("faceInfo.txt")))
        // Searching the image extensions while skipping the two face crops must find the template
        // picture hot3.jpg.
        assertEquals("hot3.jpg", File(FileUtil.fuzzySearch(folder, listOf(".png", ".jpg", ".webp"), listOf("hot3_face1.jpg", "hot3_face2.jpg"))!!).name)
        // Reloading page 1 gives a fresh object for hot3, and it now reads as downloaded.
        assertTrue(HomeMaterialListRepository.getInstance().isDownloaded(materials("hot", 1)[2]))
        // the guide and face swap read the stored package back as JSON
        val stored = Gson().fromJson(MaterialLocalData.getInstance().getNormalData()["hot3", ""], MaterialPackageBean::class.java)
        assertEquals(bean.picBgImage, stored.materialBeans[0].picBgImage)
    }

    @Test
    fun guideMaterialIsFetchedOnceAndRemembered() = runBlocking(Dispatchers.IO) {
        // as SplashViewModel chains it: JSON of the guide packages -> beans -> download unless stored
        fun prefetch() = MaterialServiceData.getInstance().loadMaterialJson("newbie_guide_default_pic_2022", 1, 10)
            .map(GuidePackageParser.INSTANCE).flatMap(GuideDownloadStarter.INSTANCE).toList().blockingGet()
        // The first run downloads and ends on 100, and the theme id saved under
        // sp_guide_material_theme_id marks the guide as fetched.
        assertEquals(100, prefetch().last())
        assertEquals("guide1", SPUtil.getSP("sp_guide_material_theme_id", ""))
        // The second run finds the guide stored and emits only 1.
        assertEquals(listOf(1), prefetch())
    }

    @Test
    fun deletingAMaterialKeepsTheOthersOfItsTheme() = runBlocking(Dispatchers.IO) {
        // two materials of one theme, downloaded one after the other, share one stored row
        val first = materials("hot", 1)[0]
        // A second copy of hot1 whose picture path is rewritten to hot2, so both materials keep
        // the same theme.
        val second = materials("hot", 1)[0].apply {
            materialPackageBean.materialBeans[0].pic = materialPackageBean.materialBeans[0].pic.replace("hot1", "hot2")
        }
        download(first)
        download(second)
        // The first material reads as downloaded once both are stored.
        assertTrue(HomeMaterialListRepository.getInstance().isDownloaded(first))

        // Deleting the second material must leave the first downloaded, though both share one
        // stored row.
        ManagementDataRepository.getInstance().deleteMaterialPackage(second.materialPackageBean)
        assertFalse(HomeMaterialListRepository.getInstance().isDownloaded(second))
        assertTrue(HomeMaterialListRepository.getInstance().isDownloaded(first))

        // custom photos come back newest first, and a deleted one is gone
        val custom = HomeCustomMaterialRepository.getInstance()
        custom.insertCustomImage("/a.png")
        // Keeps the two inserts at least 2 ms apart, so the newest-first order can tell them
        // apart.
        Thread.sleep(2)
        custom.insertCustomImage("/b.png")
        val photos = custom.fetchMaterialPage(1, 10).blockingFirst()
        assertEquals(listOf("/b.png", "/a.png"), photos.map { it.materialPackageBean.materialBeans[0].pic })
        // Deletes only the first photo of the page, the newest one.
        custom.deleteCustomMaterialImage(photos.subList(0, 1))
        assertEquals(listOf("/a.png"), custom.fetchMaterialPage(1, 10).blockingFirst().map { it.materialPackageBean.materialBeans[0].pic })
    }
}
