/*
 * Fills a VIP header screen with a close button, a restore-subscription link and a guide area. The
 * guide area shows a saved image when one exists, and otherwise plays a bundled video with the
 * sound muted. getLayoutId names the layout, and initView wires its views through synthetic
 * references. Video playback follows the fragment lifecycle: it pauses in onPause, resumes in
 * onResume and stops when the view is destroyed.
 */
package com.sysalor.faceplus.ui.fragment.vip

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.sysalor.common.util.ToastUtil
import com.sysalor.common.util.VideoUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import app.ui.vip.VipFunctionAdapter
import com.sysalor.faceplus.bean.vip.VipFunctionBean
import com.sysalor.faceplus.pay.google.GooglePayManager
import com.sysalor.faceplus.ui.base.BaseFragment
import tool.viewmodel.ToolDetailViewModel
import kotlinx.android.synthetic.main.fragment_product_vip_video_content_layout.*
import kotlinx.coroutines.launch
import java.io.File

class VipVideoHeaderFragment : BaseFragment()  {
    private val viewModel: ToolDetailViewModel by viewModels()

    /**
     * Mutes the view before setting the URI and starting, so the bundled video always plays
     * silently; VideoUtil builds the URI from the raw resource id.
     */
    private fun playRawVideo(rawId: Int) {
        video_view.mute()
        video_view.setVideoURI(VideoUtil.getRawVideoUri(requireContext(), rawId))
        video_view.start()
    }

    override fun initData() {
    }

    override fun initView(rootView: View) {
        var imageList = mutableListOf<VipFunctionBean>()
        imageList.add(VipFunctionBean(R.drawable.ic_vip_fun_filter, R.string.hundred_filter))
        imageList.add(VipFunctionBean(R.drawable.ic_vip_fun_sticker, R.string.e_sticker))
        imageList.add(VipFunctionBean(R.drawable.ic_vip_fun_atmosphere, R.string.a005))
        imageList.add(VipFunctionBean(R.drawable.ic_vip_fun_frame, R.string.edit_tool_frame))
        imageList.add(VipFunctionBean(R.drawable.ic_vip_fun_bg, R.string.edit_list_background))
        imageList.add(VipFunctionBean(R.drawable.iv_vip_fun_quick_snap, R.string.p159))
        imageList.add(VipFunctionBean(R.drawable.ic_vip_fun_theme, R.string.a316))

        VipFunctionAdapter(imageList)

        // Hands closing to the host activity's back handling; when the fragment has no activity,
        // the call is skipped.
        iv_close.setOnClickListener {
            activity?.onBackPressed()
        }

        // The restore link appears only for users whom App reports as not VIP.
        val showVipPro = !App.getApp().isVip
        tv_resume_equity.visibility = if (showVipPro) View.VISIBLE else View.GONE

        // Restore a previous Google Play subscription
        tv_resume_equity.setOnClickListener {
            // Runs in the fragment's lifecycleScope, so the restore is cancelled if the fragment
            // is destroyed first; the toast reports whether a purchase was restored.
            lifecycleScope.launch {
                val restored = GooglePayManager.getInstance().restorePurchases()
                if (restored) {
                    ToastUtil.longTop(R.string.restored_ok)
                } else {
                    ToastUtil.longTop(R.string.not_member)
                }
            }
        }

        // Show the saved guide image if there is one, otherwise play the bundled video
        lifecycleScope.launch {
            // The guide image sits at a fixed path under the app's private files directory; when
            // the file is absent, path is null and the video branch runs instead.
            val guideImage = File(App.getApp().filesDir, "DCIM/FaceJoy/guide_image.png")
            val path = if (guideImage.exists()) guideImage.absolutePath else null
            if (path.isNullOrEmpty()) {
                playRawVideo(R.raw.vip_main_video)
            } else {
                Glide.with(requireContext())
                    .load(path)
                    .into(iv_guide_image)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_product_vip_video_content_layout

    override fun onDestroyView() {
        super.onDestroyView()
        video_view?.stop()
    }

    override fun onPause() {
        super.onPause()
        // Paired with resume in onResume, so the video can continue from where it paused when the
        // fragment returns.
        video_view.pause()
    }

    override fun onResume() {
        super.onResume()
        video_view.resume()
    }
}
