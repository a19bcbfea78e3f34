/*
 * A share dialog pinned to the bottom of the screen. It reads a click position, a content Uri and
 * a video flag from its arguments, logs an export page-open analytics event, and shows one of two
 * layout groups depending on the flag. With no Uri it dismisses itself before wiring any buttons.
 * Otherwise seven views each get a ShareDialogClickListener with its own index and this fragment.
 * onStart makes the window full width, transparent and non-cancelable.
 */
package com.sysalor.faceplus.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.binding.GroupBinding
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.ui.base.BaseDialogFragment
import com.video.reface.app.faceplay.deepface.photo.R
import unnamed.ShareDialogClickListener

class ToolsShareDialog : BaseDialogFragment() {
    /**
     * Bound in initView from the inflated view; every later access uses safe calls.
     */
    private var binding: GroupBinding? = null

    var imageUri: Uri? = null
    private var isVideo: Boolean = false
    /**
     * Falls back to 0 when "click_pos" is absent, because Bundle.getInt returns 0 for missing
     * keys. It is passed to AnalyticsUtil.getFromAction.
     */
    var clickPos: Int = 0

    override fun getLayoutId() = R.layout.tools_share_dialog

    override fun initView(view: View) {
        binding = GroupBinding.bind(view)

        // With no arguments every field keeps its default, so imageUri stays null and the dialog
        // dismisses below.
        arguments?.let {
            clickPos = it.getInt("click_pos")
            imageUri = it.getParcelable("image_uris")
            isVideo = it.getBoolean("is_video")
        }

        // Logged before the Uri check, so an open that ends in immediate dismissal is still
        // recorded.
        context?.analysis(
            AnalyticsUtil.getFromAction(clickPos),
            com.hilyfux.gles.R.string.anal_export.resToString(),
            com.hilyfux.gles.R.string.anal_page_open.resToString()
        )
        // Exactly one of groupView and contentLayout is visible at a time.
        if (isVideo) {
            binding?.groupView?.isVisible = true
            binding?.contentLayout?.isVisible = false
        } else {
            binding?.groupView?.isVisible = false
            binding?.contentLayout?.isVisible = true
        }
        if (imageUri == null) {
            this.dismiss()
            // Returning here stops any share listener from being attached once the dialog is
            // dismissing.
            return
        }
        // The indices do not follow the view names, for example firstText gets 4. Changing them
        // changes which action each view triggers.
        binding?.firstIcon?.setOnClickListener(ShareDialogClickListener(0, this))
        binding?.thirdIcon?.setOnClickListener(ShareDialogClickListener(1, this))
        binding?.secondText?.setOnClickListener(ShareDialogClickListener(2, this))
        binding?.secondIcon?.setOnClickListener(ShareDialogClickListener(3, this))
        binding?.firstText?.setOnClickListener(ShareDialogClickListener(4, this))
        binding?.fourthIcon?.setOnClickListener(ShareDialogClickListener(5, this))
        binding?.thirdText?.setOnClickListener(ShareDialogClickListener(6, this))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Done in onStart because the dialog window exists only by then.
     */
    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        val params = window?.attributes?.apply { gravity = Gravity.BOTTOM }
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        window?.attributes = params
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Back presses and outside touches no longer dismiss the dialog; only explicit dismiss
        // calls close it.
        dialog?.setCancelable(false)
    }

}
