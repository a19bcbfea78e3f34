/*
 * Shows the picked image in a uCrop frame, then hands the exported crop to DynamicFaceFragment in
 * the same window. onCreate decodes the intent's uri and wires the click, press and touch
 * listeners to this activity. It then starts CropImageSaver on an io thread and delivers its
 * result to CropResultConsumer on the main thread. A loading animation covers the screen until
 * that work ends or fails. exportCropBitmap writes a PNG and replaces the crop layout with the
 * fragment, passing on the template id given to start.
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.binding.ResultItemBinding
import app.export.BitmapExporter
import app.tools.listeners.CropImageSaver
import app.tools.listeners.CropResultConsumer
import app.tools.listeners.DynamicCropTouchListener
import app.tools.listeners.DynamicCropVisibilityListener
import com.bumptech.glide.Glide
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.view.AnimationView
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.fragment.tools.DynamicFaceFragment
import com.video.reface.app.faceplay.deepface.photo.R
import com.yalantis.ucrop.view.UCropView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.CropExportClickListener
import java.io.File

/**
 * The dynamic face's crop step: the picked image in a crop frame; the confirmed crop goes to
 * DynamicFaceFragment ("template_id", "image_uri") in this activity.
 */
class DynamicCropActivity : BaseActivity() {
    companion object {
        /**
         * The position travels as "intent_click_position", and the uri is the intent data that
         * onCreate decodes.
         */
        fun start(context: Context, templateId: String, uri: Uri, position: Int) {
            context.startActivity(Intent(context, DynamicCropActivity::class.java).setData(uri)
                .putExtra("template_id", templateId).putExtra("intent_click_position", position))
        }
    }

    @JvmField
    var binding: ResultItemBinding? = null

    @JvmField
    var cropViewHelper: BitmapExporter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cartoon_paint_edit)
        showLoading(true)
        // A missing uri or a null decode ends the activity before any view is wired.
        val bitmap = intent.data?.let { BitmapUtil.decodeUri(this, it) } ?: return finish()
        val root = findViewById<View>(R.id.fl_crop_view).parent as ConstraintLayout
        binding = ResultItemBinding(root, root, findViewById(R.id.fl_crop_view), findViewById(R.id.iv_back),
            findViewById(R.id.iv_export), findViewById(R.id.iv_source_image), null, null)
        // Both views share one listener class, told apart by the index 0 or 1 it is built with.
        binding?.iconView?.setOnClickListener(CropExportClickListener(0, this))
        binding?.badgeView?.setOnClickListener(CropExportClickListener(1, this))

        val uCropView = UCropView(this, null)
        binding?.frameContainer?.addView(uCropView, FrameLayout.LayoutParams(-1, -1))
        // The crop frame is drawn without a grid and with the outside dimmed, and scaling is on so
        // the image can be zoomed inside it.
        cropViewHelper = BitmapExporter(uCropView).apply {
            overlayView.setShowCropFrame(true)
            overlayView.setShowCropGrid(false)
            overlayView.setDimmedColor(ContextCompat.getColor(this@DynamicCropActivity, R.color.ucrop_color_default_dimmed))
            cropImageView.isScaleEnabled = true
            cropImageView.pressListener = DynamicCropVisibilityListener(this@DynamicCropActivity)
            cropImageView.setOnTouchListener(DynamicCropTouchListener(this@DynamicCropActivity))
            zoomTo(1f, 0)
        }
        Glide.with(this).load(bitmap).into(binding!!.arrowView)
        compositeDisposable?.add(
            Observable.create(CropImageSaver(this, bitmap))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CropResultConsumer(this), { it.printStackTrace(); hideLoading() })
        )
    }

    private fun showLoading(show: Boolean) {
        // The animation and its backdrop may both be absent from the layout, and each is changed
        // only if it is found.
        findViewById<AnimationView>(R.id.lav_loading)?.run { if (show) playAnimation() else cancelAnimation() }
        findViewById<View>(R.id.view_loading)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun hideLoading() = showLoading(false)

    fun handleTouch(event: MotionEvent): Boolean = super.onTouchEvent(event)

    /**
     * Each call names a new file from the current milliseconds, so time 123 gives
     * filesDir/DCIM/crop/ratio/crop_123.png. The folders are made here, the file is not.
     */
    fun createCropOutputUri(): Uri = File(filesDir, Environment.DIRECTORY_DCIM + File.separator + "crop" +
        File.separator + "ratio" + File.separator + "crop_${System.currentTimeMillis()}.png")
        .also { it.parentFile?.mkdirs() }.let { Uri.fromFile(it) }

    fun exportCropBitmap() {
        showLoading(true)
        // On success the crop layout is hidden and DynamicFaceFragment fills android.R.id.content,
        // and commitAllowingStateLoss lets this run even after state is saved. On failure only the
        // loading goes away, leaving the crop on screen.
        cropViewHelper?.export(Bitmap.CompressFormat.PNG, { uri ->
            hideLoading()
            binding?.rootLayout?.visibility = View.GONE
            supportFragmentManager.beginTransaction().replace(android.R.id.content, DynamicFaceFragment().apply {
                arguments = bundleOf("template_id" to intent.getStringExtra("template_id"), "image_uri" to uri)
            }).commitAllowingStateLoss()
        }, {
            it.printStackTrace()
            hideLoading()
        })
    }
}
