/*
 * Runs the detail screen for one material package: it shows the subclass's content view, switches
 * the action button between a ready state and a locked state, downloads the package and shows a
 * banner ad. During init, themeListLiveData is set from getPackageBean, and then
 * observeDownloadStatus reads it to post statusLiveData, which both the button observer and
 * onDownloadClick depend on. downloadObserver is shared by a freshly started download and by a
 * task that was already running, so the button and the ad dialog show the same progress.
 * Subscriptions go into compositeDisposable, and onDestroy disposes of them together with the
 * banner ad.
 */
package com.sysalor.material.ui.fragment.material.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.material.center.viewmodel.MaterialCenterViewModel
import com.sysalor.ad.AdLoad
import com.sysalor.ad.AdManager
import com.sysalor.ad.adbase.AdContentView
import com.sysalor.ad.adbase.AdResult
import com.sysalor.material.MaterialManager
import com.sysalor.material.R
import com.sysalor.material.bean.db.MaterialPackageBean
import com.sysalor.material.ui.dialog.DownloadMaterialAdDialog
import com.sysalor.material.ui.dialog.MaterialReportDialog
import com.sysalor.material.util.ResultData
import com.sysalor.material.util.download.MaterialDownloadManager
import com.sysalor.material.util.log
import com.sysalor.material.util.resultData
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.material_fragment_material_center_detail.*
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

abstract class BaseMaterialCenterDetailFragment : BaseMaterialFragment(R.layout.material_fragment_material_center_detail),
    View.OnClickListener {
    /**
     * Only a result with this request code and RESULT_OK, from a user who is now VIP, causes the
     * status lookup to run again.
     */
    private val vipRequestCode = 1223

    private var downloadAdDialog: DownloadMaterialAdDialog? = null
    private var bannerAdResult: AdResult.SuccessAdResult? = null

    private val viewModel by viewModels<MaterialCenterViewModel>()
    val themeListLiveData = MutableLiveData<MaterialPackageBean?>()

    /**
     * The only two states the button observer and onDownloadClick act on; any other value,
     * including null before the first lookup arrives, leaves the button unchanged and makes a
     * click do nothing.
     */
    private val statusUnlocked = 1
    private val statusLocked = 2

    val statusLiveData = MutableLiveData<Int>()

    /**
     * Called once, during init; a null result turns the status lookup, the download click and the
     * report dialog into no-ops.
     */
    protected abstract fun getPackageBean(): MaterialPackageBean?

    protected abstract fun createContentView(): View

    override fun init() {
        lifecycleScope.launch {
            AdManager.getInstance().preload(
                "md_ad_banner",
            )
            AdManager.getInstance()
                .preload("materialdownload_ad_native")
        }

        // Clearing first keeps content views from stacking when init runs again for a recreated
        // view.
        fl_detail_content.run {
            removeAllViews()
            addView(createContentView())
        }

        statusLiveData.observe(viewLifecycleOwner, {
            when (it) {
                statusUnlocked -> {
                    text_progress_bar.text = getString(R.string.a066)
                    text_progress_bar.isLoading = false
                    text_progress_bar.invalidate()
                }
                statusLocked -> {
                    text_progress_bar.text = getString(R.string.a067)
                    text_progress_bar.isLoading = false
                    text_progress_bar.invalidate()
                }
            }
        })

        // This must be set before observeDownloadStatus, which returns early if the value is still
        // null.
        themeListLiveData.value = getPackageBean()
        observeDownloadStatus()

        tv_title.text = ""

        iv_back.setOnClickListener(this)
        iv_report.setOnClickListener(this)
        text_progress_bar.setOnClickListener(this)

        // Subscribes to a download already running for this theme, so the progress shows again
        // after the view is recreated.
        themeListLiveData.value?.themeId?.let {
            val downloadTaskBean = MaterialDownloadManager.getTaskByThemeId(it)
            downloadTaskBean?.observeOn(AndroidSchedulers.mainThread())?.subscribe(downloadObserver)
        }

        this@BaseMaterialCenterDetailFragment.lifecycleScope.launch {
            // The banner loads only when that placement is configured; each successful result
            // replaces the stored reference that onDestroy releases.
            if (AdLoad.hasAdConfig("md_ad_banner").not()) return@launch
            AdLoad.loadAd(placement = "md_ad_banner").collect {
                if (it is AdResult.SuccessAdResult) {
                    bannerAdResult = it
                    AdLoad.getAdView(it, AdContentView()).apply {
                        AdLoad.addAdView(fl_banner_ad_content, this@apply)
                    }
                }
            }
        }
    }

    private fun observeDownloadStatus() {
        val material = themeListLiveData.value ?: return
        // A non-null material for the theme id means the package is usable (unlocked); a null one
        // means it still has to be downloaded.
        viewModel.getMaterialByThemeId(material.themeId).observe(viewLifecycleOwner) {
            statusLiveData.postValue(
                if (it != null) {
                    statusUnlocked
                } else {
                    statusLocked
                }
            )
        }
    }

    open fun onDownloadClick() {
        val material = themeListLiveData.value ?: return

        // Unlocked hands the material back through ResultData and finishes with the activity's
        // resultData; locked starts the download.
        when (statusLiveData.value) {
            statusUnlocked -> {
                MaterialManager.instance.analytics?.reportMaterial(material.themeId, 4)
                ResultData.addResultData(2, material)
                requireActivity().resultData()
            }
            statusLocked -> {
                startDownload(material)
            }
        }
    }

    open fun startDownload(materialPackageBean: MaterialPackageBean) {
        // A null observable means no download starts, and the button stays enabled.
        val observable = viewModel.downloadMaterial(materialPackageBean)
        observable?.let {
            // This runs at subscribe time, before any progress arrives: it disables the button and
            // resets it to 0% so that repeated clicks cannot start a second download.
            it.doOnSubscribe {
                text_progress_bar.isEnabled = false
                Log.e("素材下载", "开始")
                text_progress_bar.progress = 0
                text_progress_bar.text = "0%"

                if (AdManager.getInstance().isConfigured("materialdownload_ad_native")) {
                    downloadAdDialog = DownloadMaterialAdDialog()
                    downloadAdDialog?.arguments = Bundle().apply {
                        putString("AD_PLACEMENT", "materialdownload_ad_native")
                    }
                    // Closing the ad re-runs the click handling with the current status once the
                    // download is no longer running. If the download has finished by then, the
                    // material is returned to the caller.
                    downloadAdDialog?.adCloseCallback = {
                        if (text_progress_bar?.isEnabled == true) {
                            onDownloadClick()
                        }
                    }
                    downloadAdDialog?.show(parentFragmentManager, "downloadAdDialog")
                }
                // This also resets a dialog left over from an earlier download when the ad
                // placement is not configured now.
                downloadAdDialog?.setProgress(0)
            }.subscribe(downloadObserver)
        }
    }

    /**
     * Each subscription's Disposable is added to the fragment's composite, so disposing it in
     * onDestroy stops updates to views that are gone.
     */
    private val downloadObserver = object : Observer<Any> {
        override fun onSubscribe(d: Disposable) {
            this@BaseMaterialCenterDetailFragment.compositeDisposable.add(d)
        }

        override fun onNext(t: Any) {
            // Progress is assumed to be an Int percentage; any other emitted type throws here.
            // Views use safe calls because the observer can outlive the view.
            val progress = t as Int
            text_progress_bar?.isLoading = false
            text_progress_bar?.invalidate()
            log(msg = "素材详情进度:$progress")
            text_progress_bar?.isEnabled = false
            text_progress_bar?.text = "${progress}%"
            text_progress_bar?.progress = progress
            downloadAdDialog?.setProgress(progress)
        }

        // The button is re-enabled on error or completion; the ready or locked label comes from
        // the material LiveData, not from here.
        override fun onError(e: Throwable) {
            text_progress_bar?.isEnabled = true
        }

        override fun onComplete() {
            text_progress_bar?.isEnabled = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == vipRequestCode) {
            if (MaterialManager.instance.isVip()) {
                observeDownloadStatus()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                activity?.onBackPressed()
            }
            R.id.iv_report -> {
                themeListLiveData.value?.let {
                    val dialog = MaterialReportDialog()
                    dialog.arguments = Bundle().apply {
                        putString("themeId", it.themeId)
                    }
                    dialog.show(parentFragmentManager, "reportDialog")
                }
            }
            R.id.text_progress_bar -> {
                onDownloadClick()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // VIP users lose the banner on every resume, even when it loaded earlier in the session.
        if (MaterialManager.instance.isVip()) {
            fl_banner_ad_content.removeAllViews()
            fl_banner_ad_content.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The banner view is removed and its ad released before the disposables are cleared, and
        // the reference is nulled so the ad is never destroyed twice.
        AdLoad.removeAdView(fl_banner_ad_content)
        bannerAdResult?.let {
            AdLoad.destroy(it)
            bannerAdResult = null
        }
        compositeDisposable.dispose()
        super.onDestroy()
    }
}
