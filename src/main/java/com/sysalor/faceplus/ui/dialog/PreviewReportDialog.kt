/*
 * Shows the id of a previewed material together with a support address that is clickable, then
 * opens a mail chooser when the address is tapped. initView formats both strings and attaches a
 * ClickableSpan over the address; the span sends the email and closes the dialog. sendReportEmail
 * lists the apps that can handle a mailto link. If it finds any, it opens a chooser for a message
 * whose subject carries the material id. Otherwise it copies the address to the clipboard and
 * shows a toast.
 */
package com.sysalor.faceplus.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.sysalor.common.util.AppUtil
import com.sysalor.common.util.ToastUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.ui.base.BaseDialogFragment
import com.hilyfux.gles.R

class PreviewReportDialog : BaseDialogFragment(), View.OnClickListener {
    var materialId: String? = null
    override fun getLayoutId(): Int {
        return com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_preview_report
    }

    override fun initView(view: View) {
        // The id comes from the "materialId" argument and is reused both in the title text and in
        // the email subject.
        materialId = arguments?.getCharSequence("materialId").toString()

        requireView().findViewById<TextView>(com.sysalor.faceplus.R.id.tv_material_id).text =
            getString(R.string.z139, materialId)
        requireView().findViewById<AppCompatImageView>(com.sysalor.faceplus.R.id.iv_close).setOnClickListener(this)
        val text2 = resources.getString(R.string.z140, "help.center@mail.example")
        val spannableString = SpannableString(text2)
        // Start of the address inside the formatted text; the span below covers it from here for
        // 24 characters.
        val colorSpanIndex =
            text2.indexOf("help.center@mail.example", 0)
        val clickableSpan: ClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Tapping the address opens the mail flow and then closes the dialog, whichever
                // branch sendReportEmail takes.
                sendReportEmail()
                dismiss()
            }

            // Keeps the default link styling from super and only replaces the text colour.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = Color.parseColor("#604BFF")
            }
        }
        // 24 is the length of the address
        spannableString.setSpan(
            clickableSpan,
            colorSpanIndex,
            colorSpanIndex + 24,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        requireView().findViewById<AppCompatTextView>(com.sysalor.faceplus.R.id.tv_desc).movementMethod = LinkMovementMethod.getInstance()

        context?.apply {
            requireView().findViewById<AppCompatTextView>(com.sysalor.faceplus.R.id.tv_desc).setHintTextColor(
                ContextCompat.getColor(
                    this,
                    com.video.reface.app.faceplay.deepface.photo.R.color.color_A6000000
                )
            )
        }
        requireView().findViewById<AppCompatTextView>(com.sysalor.faceplus.R.id.tv_desc).text = spannableString
    }

    /**
     * Detects mail apps by asking the package manager for activities that handle ACTION_SENDTO
     * with the mailto URI.
     */
    fun sendReportEmail() {
        val uri = Uri.parse("mailto:help.center@mail.example")
        val packageManager = context?.packageManager
        val resInfos = context?.takeIf { packageManager != null }
            ?.run { packageManager!!.queryIntentActivities(Intent(Intent.ACTION_SENDTO, uri), 0) }
        val packageNames: MutableList<String> = ArrayList()
        val intentList: MutableList<Intent> = ArrayList()
        // Builds one entry per package, since several activities from the same app can match.
        for (resInfo in resInfos!!) {
            val packageName = resInfo.activityInfo.packageName
            if (!packageNames.contains(packageName)) {
                packageNames.add(packageName)
                val intent = context?.takeIf { packageManager != null }
                    ?.run { packageManager!!.getLaunchIntentForPackage(packageName) }
                // Uses the app's launch intent when one exists, or else a mailto intent limited to
                // that package.
                intentList.add(intent ?: Intent(Intent.ACTION_SENDTO, uri).setPackage(packageName))
            }
        }
        // The list only decides whether any mail app was found; the chooser actually shown is
        // built from the separate emailIntent below.
        if (intentList.isNotEmpty()) {
            val i = Intent.createChooser(intentList.removeAt(0), "选择邮箱")
            if (i != null) {
                val emailIntent = Intent(Intent.ACTION_SENDTO, uri)
                emailIntent.putExtra(
                    Intent.EXTRA_EMAIL,
                    "help.center@mail.example"
                )
                // The subject is formatted with the material id, so the report names the material
                // it concerns.
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.z141, materialId))
                val chooser = Intent.createChooser(emailIntent, "选择邮箱")
                startActivity(chooser)
            } else {
                AppUtil.copyToClipboard(App.holder.instance, "help.center@mail.example")
                ToastUtil.shortCenter(getString(R.string.dialog_13))
            }
        } else {
            // With no mail app available, the address is copied to the clipboard and a toast tells
            // the user.
            AppUtil.copyToClipboard(App.holder.instance, "help.center@mail.example")
            ToastUtil.shortCenter(getString(R.string.dialog_13))
        }
    }

    /**
     * Dispatches taps by view id, and only the close button is handled; it dismisses the dialog.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
