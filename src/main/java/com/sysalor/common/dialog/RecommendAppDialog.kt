/*
 * Shows a full-screen dialog that loads a suggested app's web page in a WebView, with the link and
 * title passed in as fragment arguments by showSuggestAppDownloadDialog. onViewCreated binds the
 * views, logs an open event, and wires the close button and the back key to step back through the
 * page history before dismissing. The loading layout stays up until progress reaches 80 with no
 * main-frame or SSL error. Such an error switches to the error layout for good, since nothing
 * resets hasError. onDestroyView logs a close event and destroys the WebView.
 */
package com.sysalor.common.dialog

import android.annotation.SuppressLint
import android.net.http.SslError
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.sysalor.common.R
import com.sysalor.common.analytics.analysis
import com.sysalor.common.extentions.getDefaultSettings
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.resToString

class RecommendAppDialog : BaseDialogFragment() {

    override fun isFullScreen(): Boolean {
        return true
    }

    companion object {
        const val SUGGEST_WEB_LINK = "suggest_web_link"
        const val SUGGEST_TITLE = "suggest_title"
        const val INTENT_CLICK_POS = "intent_click_pos"

        /**
         * Packs the link, title and click position into arguments so they survive fragment
         * recreation, then shows the dialog through the remove-then-add show(manager).
         */
        fun showSuggestAppDownloadDialog(
            fragmentManager: FragmentManager,
            webLink: String,
            title: String,
            clickPos: Int
        ) {
            val dialog = RecommendAppDialog()
            val bundle = Bundle()
            bundle.putString(SUGGEST_WEB_LINK, webLink)
            bundle.putString(SUGGEST_TITLE, title)
            bundle.putInt(INTENT_CLICK_POS, clickPos)
            dialog.arguments = bundle
            dialog.show(fragmentManager)
        }

    }

    var closeButton: AppCompatImageView? = null
    var webView: WebView? = null
    var titleView: AppCompatTextView? = null
    var errorLayout: ConstraintLayout? = null
    var loadingLayout: ConstraintLayout? = null
    var first = false
    var hasError = false
    var suggestTitle: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)
    }

    override fun onDestroyView() {
        // Logs the close event with the same first three labels as the open event; a null title is
        // sent as the text null because of toString.
        context?.analysis(
            *arrayOf(
                "设置",
                R.string.anal_suggest_app.resToString(),
                R.string.anal_page_close.resToString(),
                suggestTitle.toString()
            )
        )
        // Destroys the WebView before the view hierarchy goes and nulls the field, so later
        // callbacks find no view to touch.
        webView?.destroy()
        webView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        closeButton = view.findViewById(R.id.iv_close)
        webView = view.findViewById(R.id.webView)
        titleView = view.findViewById(R.id.tv_title)
        errorLayout = view.findViewById(R.id.cl_error)
        loadingLayout = view.findViewById(R.id.cl_loading)

        // Missing keys default to empty strings, but if arguments itself is null, link and
        // suggestTitle stay null.
        val link = arguments?.getString(SUGGEST_WEB_LINK, "")
        suggestTitle = arguments?.getString(SUGGEST_TITLE, "")
        val clickPos = arguments?.getInt(INTENT_CLICK_POS, 0)

        context?.analysis(
            *arrayOf(
                "设置",
                R.string.anal_suggest_app.resToString(),
                R.string.anal_page_start.resToString(),
                suggestTitle.toString()
            )
        )
        titleView?.text = suggestTitle
        closeButton?.setOnClickListener {
            // ClickUtil decides from the view id and 400 whether this tap follows the last one too
            // closely; if so, the tap is ignored.
            if (ClickUtil.isFastDoubleClick(it.id, 400)) {
                return@setOnClickListener
            }
            // Close steps back one page while the WebView has history and dismisses only from the
            // first page.
            if (webView != null && webView?.canGoBack()!!) {
                webView?.goBack()
            } else {
                dismiss()
            }
        }

        // Back is handled only when there is history, and the key is consumed; otherwise it
        // returns false and the dialog handles back as usual.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (webView != null && webView?.canGoBack()!!) {
                    webView?.goBack()
                    return@setOnKeyListener true
                }
            }
            false
        }

        webView?.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Reveals the page once loading passes 80. At 79 nothing changes, while at 80 the
                // WebView shows and loading hides, unless an error was already seen.
                if (!first && !hasError && newProgress >= 80) {
                    webView?.let { it.isVisible = true }
                    errorLayout?.let { it.isVisible = false }
                    loadingLayout?.let { it.isVisible = false }
                }
            }

        }

        webView?.webViewClient = object : WebViewClient() {

            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                // Only failures of the page itself switch to the error layout; failed images or
                // scripts inside it are ignored.
                if (request.isForMainFrame) {
                    hasError = true
                    webView?.let { it.isVisible = false }
                    errorLayout?.let { it.isVisible = true }
                    loadingLayout?.let { it.isVisible = false }
                }
                super.onReceivedError(view, request, error)
            }

            @SuppressLint("WebViewClientOnReceivedSslError")
            override fun onReceivedSslError(
                view: WebView,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                // Like onReceivedError, this sets hasError, so later progress updates do not show
                // the web view again. The default super call cancels the
                // request.
                hasError = true
                webView?.let { it.isVisible = false }
                errorLayout?.let { it.isVisible = true }
                loadingLayout?.let { it.isVisible = false }
                super.onReceivedSslError(view, handler, error)
            }

        }
        context?.let {
            val language = AppUtil.getLanguage(it)
            // Appends the app language as an hl parameter, so a link ending in ?id=1 with language
            // en becomes ?id=1&hl=en; this expects the link to already have a query.
            val suggestLink = "$link&hl=$language"
            webView?.loadUrl(suggestLink ?: "")
            webView?.getDefaultSettings()
        }
    }

}
