/*
 * Lets the user frame a picked image in a uCrop view, then sends the framed result for cartoon
 * conversion and opens the preview screen with the returned file path. onCreate decodes the image
 * from the intent data, builds the crop view, and starts an Rx save of the source bitmap, with the
 * back and export buttons disabled meanwhile. Export writes the crop as PNG, decodes it into
 * BitmapCache.bitmap and calls checkNetworkAndLoad. There, cartoonState and shouldNavigate are
 * shared by the loading dialog's resultListener and the request coroutine, so either side can
 * decide when to navigate.
 */
package com.sysalor.faceplus.ui.activity.tools

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sysalor.aiservice.bean.AiServiceResultBean
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.NetWorkUtil
import com.sysalor.common.util.resToString
import com.sysalor.common.util.uriIsExists
import com.sysalor.common.view.AnimationView
import com.sysalor.component.service.selfanalysis.AnalysisWrap
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.NotNetWorkDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.ui.dialog.tools.AiFuncLoadingDialog
import com.sysalor.faceplus.viewmodels.QuickArtViewModel
import com.yalantis.ucrop.view.UCropView
import app.bitmap.BitmapCache
import app.export.BitmapExporter
import app.tools.listeners.QuickArtCartoonSaver
import app.tools.listeners.QuickArtCropCallback
import app.tools.listeners.QuickArtCropResultConsumer
import app.tools.listeners.QuickArtSourceVisibilityListener
import app.tools.listeners.QuickArtTouchListener
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import shared.image.BitmapUtils

class QuickArtCartoonEditActivity :
    BaseActivity(),
    View.OnClickListener {
    private val viewModel: QuickArtViewModel by viewModels()
    private var loadingDialog: AiFuncLoadingDialog? = null
    private var imagePath: String? = null
    /**
     * Reset to 0 only when a new loading dialog is created, so a retry while the dialog is still
     * visible keeps the previous outcome until the request finishes.
     */
    private var cartoonState = 0 // 0 while running, 1 on success, -1 on failure
    private var tipsDialog: TipsDialog? = null
    private var imageUri: Uri? = null
    private var sourceBitmap: Bitmap? = null
    /**
     * Public field, so code outside this class that is handed the activity can reach the crop view
     * wrapper.
     */
    @JvmField
    var cropViewHelper: BitmapExporter? = null

    /**
     * Set to false when the loading dialog reports true; the request coroutine and resultListener
     * navigate only while it is true.
     */
    private var shouldNavigate = true

    /**
     * Set to true in onCreate right after the Glide load of the source image is requested.
     */
    @JvmField
    val imageLoaded = AtomicBoolean(false)

    /**
     * Set by doOnEach on any signal from the save chain (item, error or completion), and onDestroy
     * recycles sourceBitmap only once it is set.
     */
    private val cropSaveDone = AtomicBoolean(false)

    private fun showLoading(show: Boolean) {
        // A running animation is cancelled first, so showing again restarts the animation from the
        // beginning and hiding stops it.
        if (findViewById<AnimationView>(R.id.lav_loading)?.isAnimating == true) {
            findViewById<AnimationView>(R.id.lav_loading)?.cancelAnimation()
        }
        if (show) {
            findViewById<AnimationView>(R.id.lav_loading)?.setAnimation("anim/save_loading.json")
            findViewById<AnimationView>(R.id.lav_loading)?.playAnimation()
            findViewById<View>(R.id.view_loading)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.view_loading)?.visibility = View.GONE
        }
    }

    fun dismissDialogs() {
        loadingDialog?.dismissAllowingStateLoss()
        tipsDialog?.dismissAllowingStateLoss()
        loadingDialog = null
        tipsDialog = null
    }

    /**
     * The retry button calls checkNetworkAndLoad again, which still uses the bitmap left in
     * BitmapCache. This dialog is not stored in tipsDialog, so dismissDialogs does not close it.
     */
    private fun showExitDialog() {
        dismissDialogs()
        TipsDialog.newInstanceWithButtons(
            getString(R.string.p204),
            getString(R.string.vip_lib_retry),
            "",
            getString(R.string.app_cancel)
        ).apply {
            onSureClickListener = View.OnClickListener {
                launchWithLifecycle { checkNetworkAndLoad() }
            }
            onCancelClickListener = View.OnClickListener {
                finish()
            }
            show(supportFragmentManager, "exitDialog")
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                super.onBackPressed()
            }
            // On success, the exported file is checked and decoded off the main thread before the
            // cartoon request starts. A missing file returns without changing the buttons. An
            // export error prints the error and re-enables the buttons.
            R.id.iv_export -> {
                if (NetWorkUtil.isNetWorkAvailable(applicationContext)) {
                    cropViewHelper?.export(Bitmap.CompressFormat.PNG, { uri ->
                        lifecycleScope.launch {
                            if (!uri.uriIsExists(this@QuickArtCartoonEditActivity)) return@launch
                            val bitmap = withContext(Dispatchers.IO) {
                                BitmapUtil.decodeUri(this@QuickArtCartoonEditActivity, uri)
                            }
                            BitmapCache.bitmap = bitmap
                            checkNetworkAndLoad()
                        }
                    }, { throwable ->
                        throwable.printStackTrace()
                        hideLoadingAndEnableButtons()
                    })
                } else {
                    // The retry action of the no-network dialog calls onClick with the same view,
                    // so the whole export step runs again.
                    NotNetWorkDialog.showDialog(supportFragmentManager, { onClick(v) }, {})
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cartoon_paint_edit)
        // Both buttons stay disabled until hideLoadingAndEnableButtons runs.
        launchWithLifecycle { showLoading(true) }
        findViewById<AppCompatImageView>(R.id.iv_back).isEnabled = false
        findViewById<AppCompatImageView>(R.id.iv_export).isEnabled = false
        findViewById<AppCompatImageView>(R.id.iv_export).setImageResource(R.drawable.e_ic_white_confirm)
        findViewById<AppCompatImageView>(R.id.iv_export).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.iv_back).setOnClickListener(this)

        // Launching needs a data Uri, as companion launch sets. A bitmap that cannot be decoded
        // closes the screen before any view is built.
        imageUri = intent.data!!
        sourceBitmap = BitmapUtils.decodeUri(this, imageUri!!)
        if (sourceBitmap == null) {
            finish()
            return
        }
        val uCropView = UCropView(this, null)
        // -1 is MATCH_PARENT for both width and height.
        uCropView.layoutParams = FrameLayout.LayoutParams(-1, -1)

        val flCrop = findViewById<FrameLayout>(R.id.fl_crop_view)
        flCrop?.removeAllViews()
        findViewById<FrameLayout>(R.id.fl_crop_view)?.addView(uCropView)
        cropViewHelper = BitmapExporter(uCropView)
        cropViewHelper?.overlayView?.setShowCropFrame(true)
        cropViewHelper?.overlayView?.setShowCropGrid(false)
        cropViewHelper?.overlayView?.postInvalidate()
        cropViewHelper?.overlayView?.setDimmedColor(ContextCompat.getColor(this, R.color.ucrop_color_default_dimmed))
        cropViewHelper?.cropImageView?.isScaleEnabled = true
        cropViewHelper?.zoomTo(1f, 0)

        val transformListener = QuickArtCropCallback(this)
        cropViewHelper?.cropImageView?.setTransformImageListener(transformListener)

        cropViewHelper?.cropImageView?.pressListener = QuickArtSourceVisibilityListener(this)

        cropViewHelper?.cropImageView?.setOnTouchListener(QuickArtTouchListener(this))

        val bitmap = sourceBitmap!!
        Glide.with(this).load(bitmap).into(findViewById<AppCompatImageView>(R.id.iv_source_image))

        imageLoaded.set(true)

        // The disposable is kept so onDestroy can stop the save chain. The error consumer
        // re-enables the buttons, so the screen does not stay locked after a failure.
        compositeDisposable?.add(
            Observable.create(QuickArtCartoonSaver(this, bitmap))
                .doOnEach { cropSaveDone.set(true) }
                .compose(BitmapUtils::transformObservable)
                .subscribe(
                    QuickArtCropResultConsumer(this),
                    Consumer<Throwable> { throwable ->
                        throwable.printStackTrace()
                        hideLoadingAndEnableButtons()
                    },
                    Functions.EMPTY_ACTION,
                    Functions.emptyConsumer()
                )
        )
    }

    /**
     * Builds a path under the app's internal files directory, not public storage. For example,
     * time 12345 gives filesDir/DCIM/crop/ratio/crop_12345.png, and the parent folders are created
     * before the Uri is returned.
     */
    fun createCropOutputUri(): Uri = File(
        filesDir,
        "crop_${System.currentTimeMillis()}.png"
            .let { fileName ->
                Environment.DIRECTORY_DCIM + File.separator + "crop" +
                    File.separator + "ratio" + File.separator + fileName
            }
    ).also { it.parentFile?.mkdirs() }.let { Uri.fromFile(it) }

    // Exposes the default activity touch handling to the crop touch listener.
    fun callSuperTouchEvent(event: MotionEvent): Boolean = super.onTouchEvent(event)

    /**
     * Confirming logs the quit-midway event locally, uploads it on the IO dispatcher, and then
     * closes the screen. The dialog is kept in tipsDialog so dismissDialogs can close it.
     */
    private fun showCancelDialog() {
        tipsDialog = TipsDialog.newInstance(getString(R.string.p205))
            .apply {
                onSureClickListener = View.OnClickListener {
                    this@QuickArtCartoonEditActivity.analysis(
                        R.string.anal_cartoon,
                        R.string.anal_success_rate,
                        R.string.anal_quit_midway
                    )

                    this@QuickArtCartoonEditActivity.lifecycleScope.launch(Dispatchers.IO) {
                        AnalysisWrap.uploadAiToolsAnalysis(
                            resToString(R.string.anal_cartoon),
                            resToString(R.string.anal_success_rate),
                            resToString(R.string.anal_quit_midway)
                        )
                    }
                    dismissDialogs()
                    finish()
                }
                show(supportFragmentManager, "cancelTips")
            }
    }

    /**
     * With no network, the dialog's retry runs this method again. With no cached bitmap, it
     * returns without showing anything.
     */
    private fun checkNetworkAndLoad() {
        if (!NetWorkUtil.isNetWorkAvailable(applicationContext)) {
            NotNetWorkDialog.showDialog(supportFragmentManager, { checkNetworkAndLoad() }, {})
            return
        }
        if (BitmapCache.bitmap == null) return
        launchWithLifecycle {
            // A new loading dialog is created only if none is visible, so repeated calls do not
            // stack dialogs.
            if (loadingDialog?.isVisible != true) {
                loadingDialog = AiFuncLoadingDialog.newInstance(R.drawable.tools_cartoon).apply {
                    closeListener = { showCancelDialog() }
                    // true makes shouldNavigate false, so neither side navigates. false acts on
                    // the outcome if it is known: 1 opens the preview and -1 shows the exit
                    // dialog. If the state is still 0, nothing happens here and the request
                    // coroutine navigates when it finishes. Example: the dialog reports false at
                    // state 0, the request then succeeds, sets state 1, and opens the preview.
                    resultListener = { success ->
                        shouldNavigate = !success
                        if (shouldNavigate) {
                            when (cartoonState) {
                                1 -> {
                                    this@QuickArtCartoonEditActivity.lifecycleScope.launch {
                                        openPreviewIfReady()
                                    }
                                }
                                -1 -> showExitDialog()
                            }
                        }
                    }
                    cartoonState = 0
                    shouldNavigate = true
                    show(supportFragmentManager, "AiFuncLoadingDialog")
                }
            }
            val bitmap = BitmapCache.bitmap
            // A missing bitmap or a null result falls back to AiServiceResultBean.empty(), so the
            // errorCode check below always has a bean.
            val bean = (if (bitmap != null) viewModel.cartoon(bitmap, 0) else null) ?: AiServiceResultBean.empty()
            // Only errorCode 0 counts as success. The state is recorded even when navigation is
            // suppressed, so resultListener can act on it later.
            if (bean.errorCode == 0) {
                cartoonState = 1
                imagePath = bean.contentPath
                if (shouldNavigate) {
                    openPreviewIfReady()
                }
            } else {
                cartoonState = -1
                if (shouldNavigate) {
                    showExitDialog()
                }
            }
        }
    }

    /**
     * Dialogs are dismissed first. The preview is opened only if the returned file exists, with
     * template id 0, and this screen finishes. Otherwise the retry/cancel dialog is shown.
     */
    private fun openPreviewIfReady() { //卡通
        dismissDialogs()
        if (FileUtil.isFileExist(imagePath)) {
            val intent = Intent(this, QuickArtCartoonPreviewActivity::class.java)
            intent.putExtra("cartoonImagePath", imagePath!!)
            intent.putExtra("cartoonTemplateId", 0)
            startActivity(intent)
            finish()
        } else {
            showExitDialog()
        }
    }

    /**
     * Hiding the overlay goes through launchWithLifecycle, while the buttons are re-enabled at
     * once.
     */
    fun hideLoadingAndEnableButtons() {
        launchWithLifecycle { showLoading(false) }
        findViewById<AppCompatImageView>(R.id.iv_export).isEnabled = true
        findViewById<AppCompatImageView>(R.id.iv_back).isEnabled = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The source bitmap is recycled here, once the background save has finished, because it
        // was decoded in onCreate and belongs to this screen.
        compositeDisposable?.dispose()
        compositeDisposable = null
        if (cropSaveDone.get()) sourceBitmap?.recycle()
        sourceBitmap = null
        dismissDialogs()
    }

    companion object {
        /**
         * The click position is stored as an extra, but this screen's onCreate does not read it.
         */
        fun launch(context: Context, imageUri: Uri, clickPosition: Int) {
            val intent = Intent(context, QuickArtCartoonEditActivity::class.java)
            intent.data = imageUri
            intent.putExtra("intent_click_position", clickPosition)
            context.startActivity(intent)
        }
    }
}
