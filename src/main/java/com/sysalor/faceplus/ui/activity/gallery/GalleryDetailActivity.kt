/*
 * Shows a folder's images in a swipeable pager that opens on the image whose URI came in the
 * intent. When the user taps edit, it checks the current image for faces and passes it on to a
 * caller or a tool screen. The image query runs on an IO thread; its list fills the adapter, and
 * the pager then jumps to the matching item. Page changes flow through the currentPosition
 * LiveData into the "n/total" title. On edit, clickPosition decides one of several outcomes:
 * return the URI as this activity's result, hand it to one of two result contracts that pass their
 * answer back, or go through routeToolFunction and checkTutorialAndOpen to a tool activity that
 * replaces this one.
 */
package com.sysalor.faceplus.ui.activity.gallery

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.core.app.ActivityOptionsCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.navigation.result.FaceChooseContract
import app.navigation.result.guide.GuideFaceChooseContract
import app.share.ShareFlags
import app.gallery.tabs.LoadingAnimationRunnable
import gallery.data.GalleryImageViewModel
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.gallery.GalleryDetailImageViewPagerAdapter
import com.sysalor.faceplus.bean.tools.ToolsTutorialBean
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.repositorys.tools.TutorialRepository
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity
import com.sysalor.faceplus.ui.activity.tools.ToolsAnimStyleActivity
import com.sysalor.faceplus.ui.activity.tools.ToolsSketchActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.FaceTipsDialog
import com.sysalor.faceplus.ui.dialog.TutorialDialog
import com.sysalor.faceplus.util.FaceUtil
import com.sysalor.faceplus.viewmodels.tools.TutorialViewModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_gallery_detail.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryDetailActivity : BaseActivity() {

    /**
     * Created empty in onCreate and filled only when the image query succeeds, so until then
     * getItemOrNull and data?.size can yield null.
     */
    private var imageAdapter: GalleryDetailImageViewPagerAdapter? = null
    /**
     * Tool key from the intent. "sketch_function" skips face detection entirely, and
     * routeToolFunction acts only on its four known keys, so any other value routes nowhere.
     */
    private var toolsFunction: String = ""
    private val tutorialViewModel by lazy {
        ViewModelProvider(this).get(TutorialViewModel::class.java)
    }
    private val templateViewModel by lazy {
        ViewModelProvider(this).get(GalleryImageViewModel::class.java)
    }

    /**
     * Selected page index, written by the page-change callback and observed to redraw the title.
     */
    private val currentPosition = MutableLiveData<Int>()

    /**
     * Registered as a field initializer so it exists before the activity starts. A non-null URI
     * from the contract becomes this activity's result data and closes it; a null result leaves
     * the gallery open.
     */
    private val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(FaceChooseContract()) {
            if (it != null) {
                setResult(RESULT_OK, Intent().apply { data = it })
                finish()
            }
        }
    /**
     * Same pass-through as cropLauncher, used only for the 10007 entry.
     */
    private val editLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(GuideFaceChooseContract()) {
            if (it != null) {
                setResult(RESULT_OK, Intent().apply { data = it })
                finish()
            }
        }

    /**
     * Main-looper handler for posting the loading animation from an IO coroutine; set to null in
     * onDestroy so later posts through ?. are skipped.
     */
    private var handler: Handler? = Handler(Looper.getMainLooper())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gallery_detail)

        // Defaults are page 0 and size 40; the query below gets 0 and pageNo * pageSize, e.g.
        // pageNo 3 with size 40 passes 120.
        val pageNo = intent.getIntExtra("extra_page_no", 0)
        val pageSize = intent.getIntExtra("extra_page_size", 40)
        // URI of the tapped image, used only to pick the starting page.
        val imagePath = intent.data
        val folderName = intent.getStringExtra("folder_name") ?: ""
        toolsFunction = intent.getStringExtra("tools_function") ?: ""

        analysis(
            this, AnalyticsUtil.getFromAction(clickPosition), resToString(R.string.anal_gallery),
            resToString(R.string.anal_large_picture), resToString(R.string.anal_page_start)
        )

        imageAdapter = GalleryDetailImageViewPagerAdapter(null)
        imageAdapter?.animationEnable = true
        imageAdapter?.isAnimationFirstOnly = true

        view_pager2.adapter = imageAdapter
        // Query runs on the IO scheduler with results delivered on the main thread; the
        // subscription is added to compositeDisposable.
        compositeDisposable?.add(templateViewModel.loadGalleryImages(folderName, 0, pageNo * pageSize)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                var imageIndex = 0
                // Scans the whole list, so the last matching entry wins; entries with a null uri
                // never match, and with no match the pager stays on index 0.
                list.forEachIndexed { index, galleryImage ->
                    if (galleryImage.uri != null && galleryImage.uri == imagePath) {
                        imageIndex = index
                    }
                }

                imageAdapter?.setNewInstance(list)
                // Passing false jumps straight to the page without a scroll animation.
                view_pager2.setCurrentItem(imageIndex, false)

            }, {
                // On failure the adapter stays empty, so a later edit tap finds no item and does
                // nothing.
                Toast.makeText(this, "Unable to load images", Toast.LENGTH_SHORT).show()
            }))

        // Title is the 1-based page over the loaded count, e.g. index 4 of 120 images shows
        // "5/120".
        currentPosition.observe(this, {
            tv_title.text = "${it + 1}/${imageAdapter?.data?.size}"
        })

        view_pager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // postValue hands the index to the main thread for the observer rather than
                // setting it synchronously.
                currentPosition.postValue(position)
            }
        })

        iv_back.setOnClickListener {
            analysis(
                this,
                AnalyticsUtil.getFromAction(clickPosition),
                resToString(R.string.anal_album_2)
            )
            onBackPressed()
        }

        btn_edit.setOnClickListener {
            lifecycleScope.launch {
                analysis(
                    this@GalleryDetailActivity,
                    AnalyticsUtil.getFromAction(clickPosition),
                    resToString(R.string.anal_album_1)
                )

                // Despite its name this is the adapter item at the pager's current page; it is
                // null when nothing is loaded, and then the tap has no further effect.
                val currentPosition = imageAdapter?.getItemOrNull(view_pager2.currentItem)
                currentPosition?.uri?.let { uri ->
                    launch {
                        // Sketch goes straight to the tutorial/tool routing without decoding the
                        // image or counting faces.
                        if (toolsFunction == "sketch_function") {
                            routeToolFunction(this@GalleryDetailActivity, toolsFunction, uri)
                        } else {
                            // Overlay covers the screen while the bitmap is decoded on the IO
                            // dispatcher and faces are counted.
                            cl_progress.visibility = View.VISIBLE
                            val bitmap = withContext(Dispatchers.IO) {
                                BitmapUtil.decodeUri(
                                    this@GalleryDetailActivity, uri, 1500, 1500
                                )
                            }
                            // first is the face count used below; second only chooses which
                            // no-face dialog appears. A failed decode gives Pair(0, false) and is
                            // treated as no face.
                            val faceNum = bitmap?.let {
                                FaceUtil.detect(it)
                            } ?: Pair(0, false)
                            // Keeps the overlay up at least 300 ms after detection before hiding
                            // it.
                            delay(300)
                            cl_progress.visibility = View.GONE

                            // No face on any entry stops here with a tips dialog; the image is not
                            // passed on.
                            if (faceNum.first == 0) {
                                analysis(
                                    this@GalleryDetailActivity, AnalyticsUtil.getFromAction(clickPosition),
                                    resToString(R.string.anal_album_3)
                                )
                                //提示没有人脸
                                val tipsDialog = if (faceNum.second) faceTipsDialog2() else faceTipsDialog1()
                                tipsDialog.show(supportFragmentManager, "FaceTipsDialog")
                            } else {
                                analysis(
                                    this@GalleryDetailActivity, AnalyticsUtil.getFromAction(clickPosition),
                                    resToString(R.string.anal_album_4)
                                )
                                // the entry that opened the gallery decides where the picked image goes
                                when (clickPosition) {
                                    // This entry accepts exactly one face: e.g. a count of 2 shows
                                    // the multiple-face dialog and stays, a count of 1 returns the
                                    // URI to the caller and closes.
                                    10004 -> {
                                        if (faceNum.first > 1) {
                                            faceTipsDialog3().show(
                                                supportFragmentManager, "FaceTipsDialog"
                                            )
                                        } else {
                                            setResult(
                                                RESULT_OK,
                                                Intent().apply { data = uri })
                                            finish()
                                        }
                                    }
                                    // No face-count limit here; the URI and entry code go to
                                    // editLauncher, whose result is passed back by its callback.
                                    10007 -> {
                                        val intent = Intent().apply {
                                            data = uri
                                            putExtra("intent_click_position", clickPosition)
                                        }
                                        editLauncher.launch(
                                            intent,
                                            ActivityOptionsCompat.makeCustomAnimation(this@GalleryDetailActivity, 0, 0)
                                        )
                                    }
                                    // These entries also require exactly one face, then route by
                                    // toolsFunction to a tool screen.
                                    10019, 10021, 10022 -> {
                                        if (faceNum.first > 1) {
                                            faceTipsDialog3().show(
                                                supportFragmentManager, "FaceTipsDialog"
                                            )
                                        } else {
                                            routeToolFunction(
                                                this@GalleryDetailActivity,
                                                toolsFunction,
                                                uri
                                            )
                                        }
                                    }
                                    else -> {
                                        // Every other entry goes through cropLauncher, with more
                                        // than one face allowed.
                                        cropLauncher.launch(
                                            Intent().apply {
                                                data = uri
                                                putExtra("intent_click_position", clickPosition)
                                            },
                                            ActivityOptionsCompat.makeCustomAnimation(this@GalleryDetailActivity, 0, 0)
                                        )
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
        // Plays the loading animation once ever: the flag is cleared before posting, so later
        // opens skip it. Start and stop runnables are posted 2 s apart on the main thread; if the
        // activity is destroyed during the delay the coroutine is cancelled and the stop is never
        // posted.
        lifecycleScope.launch(Dispatchers.IO) {
            val showAnime = SPUtil.getSP("show_anime", true)
            if (showAnime) {
                SPUtil.setSP("show_anime", false)
                handler?.post(LoadingAnimationRunnable(this@GalleryDetailActivity, true))
                delay(2000)
                handler?.post(LoadingAnimationRunnable(this@GalleryDetailActivity, false))
            }
        }
    }

    override fun onDestroy() {
        // Drops any pending animation runnable so none runs after the activity is gone.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        analysis(
            this, R.string.anal_gallery, R.string.anal_large_picture,
            R.string.anal_page_close
        )
        super.onDestroy()
    }

    /**
     * Default dialog, shown when no face is found and detection's second value is false (including
     * a failed decode).
     */
    private fun faceTipsDialog1(): FaceTipsDialog {
        return FaceTipsDialog()
    }

    /**
     * Shown when no face is counted but detection's second value is true.
     */
    private fun faceTipsDialog2(): FaceTipsDialog {
        return FaceTipsDialog.newInstance(
            getString(R.string.p402),
            getString(R.string.p403)
        )
    }

    /**
     * Shown for the entries that accept only one face when more than one is counted.
     */
    private fun faceTipsDialog3(): FaceTipsDialog {
        return FaceTipsDialog.newInstance(
            getString(R.string.p227),
            getString(R.string.p228)
        )
    }

    /**
     * Maps each tool key to its stored counter key and tutorial bean. An unknown key does nothing,
     * leaving the gallery open.
     */
    private fun routeToolFunction(
        activity: GalleryDetailActivity,
        type: String,
        uri: Uri
    ) {
        when (type) {
            "sketch_function" -> {
                checkTutorialAndOpen(
                    "total_count_sketch",
                    tutorialViewModel.getSketchTutorial(),
                    uri
                )
            }
            "cartoon5_function" -> {
                checkTutorialAndOpen(
                    "total_count_cartoon5",
                    TutorialRepository.getInstance().getAnimTutorial(),
                    uri
                )
            }
            "cartoon0_function" -> {
                checkTutorialAndOpen(
                    "total_count_cartoon0",
                    tutorialViewModel.getCartoon0Tutorial(),
                    uri
                )
            }
            "animate_function" -> {
                checkTutorialAndOpen(
                    "total_count_dynamic",
                    TutorialRepository.getInstance().getDynamicTutorial(),
                    uri)
            }
        }
    }

    /**
     * Counter per tool in shared preferences: stored values 0, 1 and 2 show the tutorial, so it
     * appears on the first three opens and from the fourth the tool opens directly.
     */
    private fun checkTutorialAndOpen(
        typeString: String,
        bean: ToolsTutorialBean,
        uri: Uri
    ) {
        var sp = SPUtil.getSP(typeString, 0)
        if (sp < 3) {
            TutorialDialog
                .newInstance(bean)
                .apply {
                    // Only result 1001 from the dialog opens the tool; any other result keeps the
                    // user in the gallery.
                    onResult = {
                        if (it == 1001) {
                            when (typeString) {
                                "total_count_dynamic" -> {
                                    jumpToDynamicFace(this@GalleryDetailActivity, uri)
                                }
                                "total_count_cartoon0" -> {
                                    jumpToCartoon(this@GalleryDetailActivity, uri)
                                }
                                "total_count_cartoon5" -> {
                                    jumpToAnimStyle(this@GalleryDetailActivity, uri)
                                }
                                "total_count_sketch" -> {
                                    jumpToSketch(this@GalleryDetailActivity, uri)
                                }
                            }
                        }
                    }
                    // The dialog is shown without waiting, so the counter below is incremented
                    // whatever the user then chooses.
                    show(this@GalleryDetailActivity.supportFragmentManager, typeString)
                }
            ++sp
            SPUtil.setSP(typeString, sp)
        } else {
            // Same counter-key-to-tool mapping as in the dialog callback, used once the tutorial
            // limit is reached.
            when (typeString) {
                "total_count_dynamic" -> {
                    jumpToDynamicFace(this@GalleryDetailActivity, uri)
                }
                "total_count_cartoon0" -> {
                    jumpToCartoon(this@GalleryDetailActivity, uri)
                }
                "total_count_cartoon5" -> {
                    jumpToAnimStyle(this@GalleryDetailActivity, uri)
                }
                "total_count_sketch" -> {
                    jumpToSketch(this@GalleryDetailActivity, uri)
                }
            }
        }
    }

    private fun jumpToAnimStyle(activity: GalleryDetailActivity, uri: Uri) {
        activity.startAnimStyleActivity(uri)
    }

    private fun jumpToCartoon(activity: GalleryDetailActivity, uri: Uri) {
        activity.startQuickArtCartoonActivity(uri)
    }

    /**
     * Reads the dynamic template list on the IO dispatcher before choosing a template id.
     */
    private fun jumpToDynamicFace(activity: GalleryDetailActivity, uri: Uri) {
        activity.lifecycleScope.launch {
            val list = withContext(Dispatchers.IO) {
                RemoteConfig.getInstance().getDynamicConfig().animatelist
            }
            // def stays true unless some template is flagged default "1".
            var def = true
            list.forEach {
                if (it.template.default == "1") {
                    def = false
                }
            }
            // Picks the trimmed id of the first template flagged "1"; falls back to "1" when the
            // list is empty, none is flagged or the id is null. E.g. flags "0" and "1" with id " 7
            // " yield "7".
            val current =
                if (list.isEmpty() || def) "1" else list.find { it.template.default == "1" }?.template?.template_id?.trim()
                    ?: "1"

            DynamicCropActivity.start(activity, current, uri, clickPosition)
            // Like the other tool launchers, sets the shared flag and finishes this activity, so
            // backing out of the tool does not return to the gallery.
            ShareFlags.disabledFlag.value = true
            activity.finish()
        }
    }

    private fun jumpToSketch(activity: GalleryDetailActivity, uri: Uri) {
        activity.startSketchActivity(uri)
    }

    /**
     * Passes the image URI and entry code to the anim style screen, then sets the shared flag and
     * closes the gallery.
     */
    private fun startAnimStyleActivity(uri: Uri) {
        startActivity(
            Intent(this, ToolsAnimStyleActivity::class.java).apply {
                data = uri
                putExtra("intent_click_position", clickPosition)
            }
        )
        ShareFlags.disabledFlag.value = true
        finish()
    }

    /**
     * Same hand-off as startAnimStyleActivity, targeting the quick art cartoon editor.
     */
    private fun startQuickArtCartoonActivity(uri: Uri) {
        startActivity(
            Intent(this, QuickArtCartoonEditActivity::class.java).apply {
                data = uri
                putExtra("intent_click_position", clickPosition)
            }
        )
        ShareFlags.disabledFlag.value = true
        finish()
    }

    /**
     * Same hand-off, targeting the sketch tool; this is the only tool path reached without face
     * detection.
     */
    private fun startSketchActivity(uri: Uri) {
        startActivity(
            Intent(this, ToolsSketchActivity::class.java).apply {
                putExtra("intent_click_position", clickPosition)
                data = uri
            })
        ShareFlags.disabledFlag.value = true
        finish()
    }
}
