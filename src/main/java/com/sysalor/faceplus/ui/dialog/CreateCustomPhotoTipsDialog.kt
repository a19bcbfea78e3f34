/*
 * Lets the user pick a custom background photo from the gallery or take one with the camera, each
 * after a runtime permission request. The resulting Uri goes to the caller-set onImageSelected
 * callback, and then the dialog dismisses itself. Both activity-result launchers are created as
 * fields, so they are registered before the fragment starts, as registerForActivityResult
 * requires. Analytics events are logged when the dialog opens, on each button tap, and on destroy.
 */
package com.sysalor.faceplus.ui.dialog

import android.Manifest
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.navigation.CameraContract
import app.navigation.GalleryContract
import com.sysalor.faceplus.util.requestPermission
import com.sysalor.common.analytics.analysis
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.gallery.GalleryOptions
import com.sysalor.faceplus.ui.base.BaseDialogFragment

/**
 * 新建照片对话框
 */
class CreateCustomPhotoTipsDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * The host sets this before a result arrives. If it is null, the picked Uri is dropped, but
     * the dialog still dismisses.
     */
    var onImageSelected: ((Uri) -> Unit)? = null

    /**
     * A null result fires no callback and leaves the dialog open, so the other source can still be
     * tried.
     */
    private val galleryLauncher = registerForActivityResult(GalleryContract()) { uri ->

        uri?.let {
            onImageSelected?.invoke(it)
            dismiss()
        }
    }
    private val cameraLauncher = registerForActivityResult(CameraContract()) { uri ->
        uri?.let {
            onImageSelected?.invoke(it)
            dismiss()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.dialog_create_custom_photo_tips
    }

    override fun initView(view: View) {

        context?.let { analysis(it, R.string.anal_custom_bg_1) }
        val tvDesc = requireView().findViewById<AppCompatTextView>(R.id.tv_desc)
        // The description text is formatted with the fixed pixel size as its argument.
        tvDesc.text = getString(R.string.z137, "1080*1440px")
        requireView().findViewById<AppCompatImageView>(R.id.iv_close).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_gallery).setOnClickListener(this)
        requireView().findViewById<AppCompatButton>(R.id.btn_take_photo).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_close -> {
                dismiss()
            }

            R.id.btn_gallery -> {
                context?.let { analysis(it, R.string.anal_custom_bg_5) }

                // The gallery opens only inside the granted callback. If the activity is null,
                // nothing is requested or launched.
                activity?.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, {
                    galleryLauncher.launch(GalleryOptions(true, 10004))
                })
            }

            R.id.btn_take_photo -> {
                context?.let { analysis(it, R.string.anal_custom_bg_4) }
                activity?.requestPermission(Manifest.permission.CAMERA, {
                    cameraLauncher.launch(10005)
                })
            }

            else -> {

            }
        }
    }

    /**
     * This event is logged before super.onDestroy, while the context is still available.
     */
    override fun onDestroy() {
        context?.let { analysis(it, R.string.anal_custom_bg_2) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
