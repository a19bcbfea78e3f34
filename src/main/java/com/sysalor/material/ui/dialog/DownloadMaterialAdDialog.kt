/*
 * Shows a cached ad in a dialog next to a progress bar that the host drives through setProgress.
 * When the view is created, the AD_PLACEMENT argument picks a cached ad, which AdContentBinder
 * renders into the ad container. The close icon dismisses the dialog and then calls
 * adCloseCallback. Reaching 100 closes the dialog a second later, and onDestroy detaches the ad
 * view and releases the ad.
 */
package com.sysalor.material.ui.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdResult
import com.sysalor.ad.view.render.AdRenderer
import com.sysalor.ad.view.render.AdViewHolder
import com.sysalor.material.R
import com.sysalor.material.adapter.GlideImageLoader
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class DownloadMaterialAdDialog : DialogFragment() {
    /**
     * Cached ad for the placement; it is set in onViewCreated, then destroyed and cleared in
     * onDestroy.
     */
    private var adResult: AdResult.SuccessAdResult? = null
    private var adPlacement: String = ""
    var adCloseCallback: (() -> Unit)? = null

    /**
     * Before the view exists, the bar update is skipped, yet exactly 100 still schedules the
     * dismissal; values above 100 do not.
     */
    fun setProgress(progress: Int) {
        view?.findViewById<ProgressBar>(R.id.progess)
            ?.apply {
                this.progress = progress
            }
        if (progress == 100) {
            // The delay keeps the full bar visible for a second, and lifecycleScope cancels the
            // dismissal if the fragment is destroyed first.
            lifecycleScope.launch {
                delay(1000)
                dismiss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.material_layout_dialog_material_download_ad, container, false)

    override fun onDestroy() {
        AdLoad.removeAdView(view?.findViewById<LinearLayout>(R.id.ad_view))
        adResult?.let {
            AdLoad.destroy(it)
            adResult = null
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The transparent window background replaces the default dialog frame behind the layout.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adPlacement = arguments?.getString("AD_PLACEMENT") ?: ""

        // Dismisses first, then notifies the host through adCloseCallback, which may be null.
        requireView().findViewById<AppCompatImageView>(R.id.iv_close)
            .setOnClickListener {
                dismiss()
                adCloseCallback?.invoke()
            }
        requireView().findViewById<ProgressBar>(R.id.progess).apply {
            isEnabled = false
        }
        val adContentBinder = AdContentBinder(
            requireContext(),
            R.layout.material_download_material_ad
        )
        // With no cached ad for this placement, nothing is added and the container stays empty.
        adResult = AdManager.getInstance().getAdCache(adPlacement)
        adResult?.let { AdLoad.getAdView(it, adContentBinder.adContentView) }?.let { adView ->
            AdLoad.addAdView(requireView().findViewById<LinearLayout>(R.id.ad_view), adView)
        }
    }

    /**
     * Maps views of the ad layout onto the renderer's content slots. The media container must be a
     * ViewGroup or the cast throws, and images load through GlideImageLoader.
     */
    class AdContentBinder(context: Context, layout: Int) : AdRenderer(context, layout) {
        override fun bindView(holder: AdViewHolder) {
            adContentView.titleView = holder.getView(R.id.tv_ad_title)
            adContentView.titleDescView = holder.getView(R.id.tv_ad_title_desc)
            adContentView.callActionView = holder.getView(R.id.btn_call_action)
            adContentView.contentView = holder.itemView
            adContentView.mediaViewContent = holder.getView(R.id.fl_ad_media_container) as ViewGroup
            adContentView.imageLoader = GlideImageLoader()
        }
    }
}
