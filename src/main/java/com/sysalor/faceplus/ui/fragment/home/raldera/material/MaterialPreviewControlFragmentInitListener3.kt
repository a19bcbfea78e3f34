/*
 * Reacts to each face-swap progress status that the preview view model emits, and drives the
 * control fragment's button text, progress animation, dialogs, ads and analytics. The fragment
 * owns the view models, adapters and ad receiver that this class reads and writes. On SUCCESS the
 * result is finished either at once or after a cached interstitial closes, while the status is
 * reset to NORMAL and the parent is told right away. SUCCESS_ENTER_ANIM_END does the final
 * bookkeeping: success analytics, material statistics and clearing the free-plan info.
 */
package com.sysalor.faceplus.ui.fragment.home.raldera.material

import com.sysalor.faceplus.bean.home.FaceProgress
import common.modules.ad.base.listener.AdListener
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdBroadcastReceiver
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.ui.dialog.FaceSwapFailDialog
import com.hilyfux.gles.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collect
import timber.log.Timber

class MaterialPreviewControlFragmentInitListener3(private val fragment: MaterialPreviewControlFragment) {

    suspend fun invokeSuspend(it: CoroutineScope) {
        // Suspends until the collecting coroutine is cancelled or the flow ends, and handles each
        // emitted status in emission order.
        fragment.materialPreviewViewModel.progress.collect {
            when (it.status) {
                FaceProgress.NORMAL -> {
                    Timber.tag("素材预览").d("默认状态")
                    fragment.showMakeNowText()
                }
                FaceProgress.PROGRESSING -> {
                    Timber.tag("素材预览").d("处理中状态")
                    fragment.switchProgressAnim(true)
                }
                FaceProgress.SUCCESS -> {
                    Timber.tag("素材预览").d("成功状态")
                    // Holds the finishing steps shared by the ad-close path and the no-ad path, so
                    // both paths end the same way.
                    val success = {

                        fragment.switchProgressAnim(false)

                        fragment.showMakeNowText()
                        fragment.onExportFinished()


                    }

                    // Interstitial before leaving; without a cached ad go on directly
                    if (AdManager.getInstance().isConfigured("faceswap_save")) {
                        val result = AdManager.getInstance().getAdCache(
                            "faceswap_save"
                        )
                        Timber.tag("wzp").d("换脸导出_ adRequest = ${result}")
                        // The receiver is kept on the fragment, and its listener calls success
                        // when the ad closes; the ad is shown under the same "preview" tag used to
                        // register it.
                        result?.let { ad ->
                            fragment.faceSwapReceiver = AdBroadcastReceiver.register(
                                fragment.requireActivity(),
                                "preview"
                            )
                            Timber.tag("wzp").d("换脸导出_插屏广告: adRequest = ${ad}")
                            fragment.faceSwapReceiver?.addAdListener {
                                onAdClose { success() }
                            }
                            AdLoad.showFullScreenAd(adResult = ad, adListener = AdListener("preview"))
                        } ?: success()
                    } else {
                            success()
                        }



                    // Runs straight after the branch above without waiting for the ad to close, so
                    // onFaceSwapFinished may fire while the interstitial is still on screen.
                    fragment.materialPreviewViewModel.updateProgress(FaceProgress.NORMAL)

                    (fragment.parentFragment as? MaterialPreviewFragment)?.onFaceSwapFinished()
                }
                FaceProgress.FAIL -> {
                    Timber.tag("素材预览").d("失败状态")
                    // The status goes back to NORMAL before the dialog is shown; analytics is
                    // skipped when the fragment has no context, that is, when it is not attached.
                    fragment.materialPreviewViewModel.updateProgress(FaceProgress.NORMAL)
                    fragment.context?.let { context ->
                        analysis(
                            context,
                            AnalyticsUtil.getFromAction(
                                fragment.getParentPositionValue()
                            ),
                            resToString(R.string.anal_make_now),
                            resToString(R.string.anal_processing_fail)
                        )
                    }
                    FaceSwapFailDialog().show(fragment.parentFragmentManager, "failDialog")
                }
                FaceProgress.CANCEL -> {
                    // Cancel only restores the button text; unlike FAIL, it leaves the status
                    // unchanged and logs nothing.
                    fragment.showMakeNowText()
                }
                FaceProgress.SUCCESS_ENTER_ANIM_END -> {
                    fragment.context?.let { context ->
                        analysis(
                            context,
                            AnalyticsUtil.getFromAction(
                                fragment.getParentPositionValue()
                            ),
                            resToString(R.string.anal_make_now),
                            resToString(R.string.anal_processing_success)
                        )
                    }
                    // Material statistics come from the first entry in the selected material's
                    // package; if nothing is selected or the package is null, no material event is
                    // sent.
                    val bMaterial = fragment.materialViewModel.selectedMaterial.value
                    var themeTitle = ""
                    var idName = ""
                    bMaterial?.run {
                        materialPackageBean?.let { pb ->
                            val material = pb.materialBeans?.get(0)
                            // Calling toString on a null idName gives "null", which never starts
                            // with "#", so it takes the else branch.
                            idName = material?.idName.toString()
                            if (material != null && idName.startsWith("#")) {
                                if (material.themeTitle != null) {
                                    themeTitle = material!!.themeTitle.toString()
                                }
                                // Every "#" is removed, so "#A12" becomes "A12", and the id is
                                // sent as an extra field; the else branch sends the event without
                                // it.
                                idName = idName.replace("#", "")
                                fragment.context?.let { context ->
                                    analysis(
                                        context,
                                        "素材数据",
                                        pb.categoryId.toString(),
                                        themeTitle,
                                        idName,
                                        "导出成功")
                                }
                            } else {
                                if (material?.themeTitle != null) {
                                    themeTitle = material!!.themeTitle.toString()
                                }
                                fragment.context?.let { context ->
                                    analysis(
                                        context,
                                        "素材数据",
                                        pb.categoryId.toString(),
                                        themeTitle,
                                        "导出成功")
                                }
                            }
                        }
                    }

                    // Runs whether or not material analytics were sent, so the free-plan info is
                    // cleared on every completed export.
                    fragment.switchProgressAnim(false)
                    fragment.freePlanViewModel.clearFreePlanInfo()
                    fragment.onExportFinished()
                }
            }
        }

    }

}
