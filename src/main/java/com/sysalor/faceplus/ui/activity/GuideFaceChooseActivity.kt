/*
 * Runs the guided face-swap step of onboarding on top of the regular face chooser. Confirming a
 * detected face stores its bitmap as a draft keyed by the face index, points every guide material
 * at that image and asks the preview view model to swap faces. The activity then follows the view
 * model's progress stream: loading and success animations, a retry dialog on failure, and on
 * success it saves the result, opens the subscription screen and moves to home. Draft image files
 * are deleted when the activity is destroyed for good, not on configuration changes.
 */
package com.sysalor.faceplus.ui.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.MaterialLoadSealed
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.App
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.face.FaceBean
import com.sysalor.faceplus.bean.home.FaceProgress
import com.sysalor.faceplus.bean.home.ProjectDraftBean
import com.sysalor.faceplus.repositorys.splash.GuideRepository
import com.sysalor.faceplus.ui.activity.vip.VipMainSubscriptionActivity
import com.sysalor.faceplus.ui.dialog.FaceSwapFailDialog
import com.sysalor.faceplus.ui.dialog.TipsDialog
import com.sysalor.faceplus.viewmodels.home.HomeMaterialPreviewViewModel
import com.sysalor.faceplus.viewmodels.splash.GuideViewModel
import app.navigation.result.VipLauncher
import kotlinx.android.synthetic.main.activity_face_choose.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class GuideFaceChooseActivity : FaceChooseActivity() {

    // 人脸照片预览ViewModel
    private val previewViewModel by viewModels<HomeMaterialPreviewViewModel>()

    // 新手引导ViewModel
    private val guideViewModel by viewModels<GuideViewModel>()

    /**
     * The launcher's completion callback, passed at launch time below, is what moves the
     * onboarding flow on to the home screen after the subscription screen.
     */
    private val vipLauncher = VipLauncher<VipMainSubscriptionActivity>(
        this,
        VipMainSubscriptionActivity::class.java
    )

    override fun onBackPressed() {
        // While canRaldeRa() returns true, back does not close the screen; it asks for
        // confirmation and only cancels the swap if the user agrees.
        if (previewViewModel.canRaldeRa()) {
            TipsDialog.newInstance(getString(R.string.p205))
                .apply {
                    onSureClickListener = View.OnClickListener {
                        // 点击了换脸页面返回按钮
                        analysis(this@GuideFaceChooseActivity, R.string.anal_guide_6)
                        previewViewModel.cancelFaceSwap()
                    }
                }
                .show(supportFragmentManager, "faceSwapCancelDialog")
            // Returning here keeps super.onBackPressed from finishing the activity while the
            // dialog is open.
            return
        }
        super.onBackPressed()
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_choose_ok -> {
                // confirm btn
                analysis(
                    this,
                    AnalyticsUtil.getFromAction(clickPosition),
                    R.string.anal_pic_preview.resToString(),
                    R.string.anal_confirm_btn_click.resToString()
                )
                lifecycleScope.launch {
                    // Nothing happens without a selected face or a bitmap for it, so a stray tap
                    // on confirm starts no swap.
                    val index = selectedFaceIndex ?: return@launch
                    val faceBean = faceAdapter?.getItemOrNull(index)
                    val fromBitmap = faceBean?.bitmap ?: return@launch

                    // init material info
                    val platformItems = GuideRepository.getInstance().getGuideFaceMaterial()

                    // reuse the draft saved for this face, otherwise save the bitmap as a new draft
                    val userHeadItem = guideViewModel.drafts.value
                    // Drafts are keyed by face index, so a retry or a second confirm on the same
                    // face reuses the file saved earlier instead of writing another one.
                    val draftBean = if (userHeadItem.get(index) != null) {
                        userHeadItem.get(index)
                    } else {
                        // For example, a save at time 1700000000000 ms goes to
                        // <filesDir>/DCIM/FaceJoy/temp/guide_face_1700000000000.png; the timestamp
                        // keeps successive saves from overwriting each other.
                        val faceJoyTemp =
                            "${App.getApp().filesDir.absolutePath}${File.separator}DCIM/FaceJoy/temp" + File.separator + "guide_face_${System.currentTimeMillis()}.png"
                        val imagePath = BitmapUtil.saveBitmap(fromBitmap, faceJoyTemp)
                        val material = MaterialLoadSealed.FileMaterial(imagePath)
                        val newDraft = ProjectDraftBean("", material, "", itemType = ProjectDraftBean.ITEM_PROJECT_DRAFT, lastModified = 0L)
                        // Recording the new draft here is what lets onDestroy find and delete its
                        // file later.
                        guideViewModel.drafts.value.put(index, newDraft)
                        newDraft
                    }

                    // Every guide material gets the same user head image, so one chosen face is
                    // swapped into all of them.
                    platformItems.forEach {
                        it.userHeadImagePath = draftBean.getPreImagePath()
                    }

                    // 开始换脸
                    previewViewModel.faceSwap(
                        platformItems[0].useTencentPlatform(),
                        platformItems,
                        false,
                        clickPosition
                    )
                }
                // Handled ids return early so the base chooser's onClick does not also act on
                // them.
                return
            }
            R.id.iv_face_swap_cancel -> {
                onBackPressed()
                return
            }
        }
        // All other views keep the behaviour of the base face chooser.
        super.onClick(view)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cl_progress.cancelButton?.setOnClickListener(this)
        // When the progress view finishes its animation, the progress state is reset so the next
        // swap starts clean.
        cl_progress.onFinish = {
            previewViewModel.resetProgress()
        }
        // Collection pauses while the activity is below the started state, so dialogs and
        // animations are not driven while the screen is in the background.
        lifecycleScope.launchWhenStarted {
            previewViewModel.progress.collect { progressBean ->
                when (progressBean.status) {
                    // processing succeeded
                    FaceProgress.SUCCESS -> {
                        analysis(
                            this@GuideFaceChooseActivity,
                            AnalyticsUtil.getFromAction(clickPosition),
                            R.string.anal_pic_preview.resToString(),
                            R.string.anal_processing_success.resToString()
                        )

                        // Runs in its own coroutine so the collector keeps receiving progress
                        // updates while files are written on the IO dispatcher.
                        lifecycleScope.launch {
                            withContext(Dispatchers.IO) {
                                val uri = progressBean.imageUri
                                if (uri != null) {
                                    guideViewModel.saveGuideImage(uri)
                                }
                                // Without a selected face the face bitmap is not saved, but the
                                // result image above has already been stored.
                                val index = selectedFaceIndex ?: return@withContext
                                guideViewModel.saveFaceBitmap(index)
                            }

                            // restore status
                            previewViewModel.updateProgress(FaceProgress.NORMAL)

                            vipLauncher.launch(Intent().putExtras(bundleOf(
                                "intent_click_position" to 10009,
                            ))) {
                                // navigate mainActivity
                                navigateToHome()
                            }
                        }
                    }
                    // loading
                    FaceProgress.PROGRESSING -> {
                        // True selects the looping loading animation; false selects the success
                        // animation.
                        updateProgressAnim(true)
                    }
                    // processing failed
                    FaceProgress.FAIL -> {
                        analysis(
                            this@GuideFaceChooseActivity,
                            AnalyticsUtil.getFromAction(clickPosition),
                            R.string.anal_pic_preview.resToString(),
                            R.string.anal_processing_fail.resToString()
                        )

                        // restore status
                        previewViewModel.updateProgress(FaceProgress.NORMAL)

                        // 换脸失败弹窗
                        val subTitle = getString(R.string.p204)
                        // The fail dialog's button retries by simulating a tap on confirm, which
                        // reuses the draft already saved for the selected index.
                        val btnTitle = getString(R.string.art_filter_retry)
                        val dialog = FaceSwapFailDialog()
                        val bundle = Bundle()
                        bundle.putString("extra_title", subTitle)
                        bundle.putString("extra_desc", "");
                        bundle.putString("extra_btn_text", btnTitle);
                        dialog.arguments = bundle
                        dialog.confirmListener = {
                            iv_choose_ok.performClick()
                        }
                        dialog.show(supportFragmentManager, "failDialog")
                    }
                    // reset
                    FaceProgress.NORMAL -> {
                        // Hides the progress overlay and stops its animation; reached after both
                        // success and failure because each sets NORMAL.
                        cl_progress?.apply {
                            visibility = View.GONE
                            isRunning = false
                            lottieView?.cancelAnimation()
                        }
                    }
                    // Once the success entry animation has ended, the success animator plays and
                    // any fail dialog still showing is dismissed.
                    FaceProgress.SUCCESS_ENTER_ANIM_END -> {
                        updateProgressAnim(false)
                        (supportFragmentManager.findFragmentByTag("failDialog") as? DialogFragment)?.dismiss()
                    }
                }
            }
        }
    }

    private fun updateProgressAnim(const: Boolean) {
        if (const) {
            cl_progress.playLoadingAnimation()
        } else {
            cl_progress.showSuccessAnimator()
        }
    }

    private fun navigateToHome() {
        // The home activity is started before finish() so the onboarding screen is gone once home
        // appears, with a fade transition between them.
        startActivity(Intent(this, HomeActivity::class.java).apply {
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        })
        overridePendingTransition(R.anim.anim_alpha_in, R.anim.anim_alpha_out)
        finish()
    }

    override fun onDestroy() {
        // Listeners are removed and the animation cancelled so no animation callback reaches this
        // activity after it is destroyed.
        cl_progress?.apply {
            lottieView?.removeAllAnimatorListeners()
            lottieView?.removeAllUpdateListeners()
            lottieView?.removeAllLottieOnCompositionLoadedListener()
            lottieView?.cancelAnimation()
        }

        val drafts = guideViewModel.drafts.value
        val size = drafts.size()
        // On a configuration change the view models keep the drafts, so their files are kept and
        // deleted only when the activity is leaving for good.
        if (size > 0 && !isChangingConfigurations) {
            for (index in 0 until size) {
                drafts.keyAt(index)
                val projectDraftBean = drafts.valueAt(index)
                // Deletes each draft's preview image, including ones reused across several
                // confirms.
                FileUtil.deleteFile(projectDraftBean.getPreImagePath())
            }
        }

        super.onDestroy()
    }
}
