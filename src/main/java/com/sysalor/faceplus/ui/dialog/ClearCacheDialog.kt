/*
 * Confirms and runs a cache clear in a modal dialog. initView wires the two buttons and blocks
 * cancelling. Tapping confirm swaps to a progress panel, runs onClearedListener on the IO
 * dispatcher, then shows a done state for 1.5 seconds before dismissing and calling
 * onDismissCallback. onCancel and onDestroyView null the callbacks so that they are not called
 * again and are not held past the view.
 */
package com.sysalor.faceplus.ui.dialog

import android.content.DialogInterface
import android.view.View
import android.widget.LinearLayout
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.sysalor.common.analytics.analysis
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.faceplus.R as FaceplusR
import com.sysalor.faceplus.ui.base.BaseDialogFragment
import com.hilyfux.gles.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClearCacheDialog : BaseDialogFragment(), View.OnClickListener{

    /**
     * Does the actual clearing; it is invoked on Dispatchers.IO, so it must not touch views.
     */
    var onClearedListener: ((view: View?) -> Unit)? = null

    /**
     * Called after the automatic dismiss, or when the user cancels once cancelling is allowed
     * again.
     */
    var onDismissCallback:(()->Unit)?=null

    override fun getLayoutId(): Int {
        return FaceplusR.layout.dialog_clear_cache
    }

    override fun initView(parent: View?) {

        requireView().findViewById<AppCompatTextView>(FaceplusR.id.tv_cancel).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(FaceplusR.id.tv_confirm).setOnClickListener(this)

        // The dialog cannot be dismissed while the clear is pending; cancelling is re-enabled only
        // once the done state shows.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)

        context?.analysis(R.string.anal_setting, R.string.anal_clear_cache_page_open)

    }

    override fun onClick(view: View?) {
        when (view?.id) {

            R.id.tv_cancel -> {
                dismiss()
            }
            FaceplusR.id.tv_confirm -> {
                context?.analysis(R.string.anal_setting, R.string.anal_clear_cache_confirm_click)

                requireView().findViewById<ConstraintLayout>(FaceplusR.id.cl_pre_clear_cache).visibility = View.GONE
                requireView().findViewById<LinearLayout>(FaceplusR.id.ll_process_clear_cache).visibility = View.VISIBLE
                val animation = AnimationUtils.loadAnimation(activity, FaceplusR.anim.anim_clear_cache_loading)
                requireView().findViewById<NoCrashImageView>(FaceplusR.id.iv_clear_cache).startAnimation(animation)

                // lifecycleScope ties this sequence to the fragment lifecycle, so destroying the
                // fragment cancels the pending delays.
                lifecycleScope.launch {
                    // Clearing runs off the main thread, then the finished state is shown before closing
                    withContext(Dispatchers.IO){
                        onClearedListener?.invoke(view)
                    }

                    // Keeps the loading animation running for two seconds after the listener
                    // returns, so even a fast clear shows progress.
                    delay(2000)

                    requireView().findViewById<NoCrashImageView>(FaceplusR.id.iv_clear_cache).clearAnimation()

                    requireView().findViewById<NoCrashImageView>(FaceplusR.id.iv_clear_cache).setImageDrawable(resources.getDrawable(FaceplusR.drawable.ic_clear_cache_done))
                    requireView().findViewById<AppCompatTextView>(FaceplusR.id.tv_clear_cache).text = resources.getString(R.string.p519)
                    dialog?.setCancelable(true)
                    dialog?.setCanceledOnTouchOutside(true)
                    // The dialog therefore stays open for 2 s plus 1.5 s, that is 3.5 s, after
                    // clearing finishes.
                    delay(1500)
                    dismiss()
                    onDismissCallback?.invoke()
                    context?.analysis(R.string.anal_setting, R.string.anal_clear_cache_success)
                }
            }
        }
    }

    /**
     * Nulling the callback after calling it stops a second call if the coroutine later reaches its
     * own invoke.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onDismissCallback?.invoke()
        onDismissCallback = null
    }

    /**
     * Both callbacks are dropped before the view goes, so the host's lambdas are not held past it.
     */
    override fun onDestroyView() {
        onClearedListener = null
        onDismissCallback = null
        super.onDestroyView()
    }

}
