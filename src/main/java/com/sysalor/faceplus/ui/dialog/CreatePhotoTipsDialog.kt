/*
 * Lets the user pick a photo from the gallery or take one with the camera, each after a permission
 * request, and passes the Uri to the callback set through setOnImageSelected. A click position is
 * read from the arguments in initView. It tags every analytics event and chooses the request value
 * given to each launcher. Unlike the custom-photo dialog, a returned photo does not dismiss this
 * dialog; the close icon calls dismiss.
 */
package com.sysalor.faceplus.ui.dialog

import android.Manifest
import android.net.Uri
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import app.navigation.CameraContract
import app.navigation.GalleryContract
import com.sysalor.faceplus.util.requestPermission
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.gallery.GalleryOptions
import com.sysalor.faceplus.ui.base.BaseDialogFragment

class CreatePhotoTipsDialog : BaseDialogFragment(), View.OnClickListener {
    /**
     * Set from the arguments in initView and read again in onClick and onDestroy. It stays 0 when
     * there are no arguments or the key is missing.
     */
    var clickPosition = 0
    private var onImageSelected: ((Uri) -> Unit)?= null

    private val galleryLauncher = registerForActivityResult(GalleryContract()) { uri ->

        uri?.let {
            onImageSelected?.invoke(it)
        }
    }
    private val cameraLauncher = registerForActivityResult(CameraContract()) { uri ->
        uri?.let {
            onImageSelected?.invoke(it)
        }
    }

    /**
     * Call this before a result comes back; otherwise the returned Uri is ignored.
     */
    fun setOnImageSelected(request: (Uri) -> Unit){
        onImageSelected = request

    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_create_photo_tips
    }

    override fun initView(view: View) {
        clickPosition = arguments?.getInt("intent_click_position", 0) ?: 0

        context?.let {
            analysis(
                it, AnalyticsUtil.getFromAction(clickPosition), R.string.anal_edit_7.resToString()
            )
        }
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
                activity?.requestPermission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, {
                    context?.let {
                        analysis(
                            it,
                            AnalyticsUtil.getFromAction(clickPosition),
                            R.string.anal_edit_6.resToString()
                        )
                    }
                    // The gallery request carries the click position itself, while the camera uses
                    // a request code mapped from it below.
                    galleryLauncher.launch(GalleryOptions(true, clickPosition))
                })
            }
            R.id.btn_take_photo -> {
                activity?.requestPermission(
                    Manifest.permission.CAMERA, {
                    context?.let {
                        analysis(
                            it,
                            AnalyticsUtil.getFromAction(clickPosition),
                            R.string.anal_edit_5.resToString()
                        )
                    }
                    // Maps the click position to a camera request code: 10002 gives 10006, 10007
                    // gives 10008, and any other value, including the default 0, gives 10000.
                    var requestCode = 10000
                    if (clickPosition == 10002) {
                        requestCode = 10006
                    } else if (clickPosition == 10007) {
                        requestCode = 10008
                    }
                    cameraLauncher.launch(requestCode)


                })
            }

            else -> {

            }
        }
    }

    /**
     * The close event is logged with the same click position as the open event, before
     * super.onDestroy runs.
     */
    override fun onDestroy() {
        context?.let {
            analysis(
                it, AnalyticsUtil.getFromAction(clickPosition), R.string.anal_edit_8.resToString()
            )
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
