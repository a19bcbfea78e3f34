/*
 * A full-screen permission dialog whose icon, title and button text come from a
 * PermissionExplainBean read from the fragment arguments. Tapping confirm requests that bean's
 * permission through RxPermissions and passes each result to a PermissionGrantConsumer built with
 * the constructor's onGranted. The gallery text is wired to requestStorage: a grant calls
 * onFallback, and a denial opens an AppSettingsDialog. Every subscription is added to
 * compositeDisposable.
 */
package com.sysalor.faceplus.ui.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.dialog.callbacks.DiscardErrorConsumer
import app.ui.dialog.callbacks.IgnoreErrorConsumer
import app.ui.dialog.callbacks.PermissionGrantConsumer
import app.ui.dialog.callbacks.PermissionResultConsumer
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.faceplus.R
import com.sysalor.faceplus.bean.permission.PermissionExplainBean
import com.sysalor.faceplus.ui.base.BaseDialogFragment
import com.tbruyelle.rxpermissions2.RxPermissions

class RequestPermissionDialog(
    private val onGranted: () -> Unit = {},
    private val onFallback: () -> Unit = {},
) : BaseDialogFragment() {

    // Set in initView from the "permission_explain_bean" argument; it stays null when that
    // argument is absent, and then no view gets configured.
    private var permissionExplainBean: PermissionExplainBean? = null

    override fun isFullScreen() = true

    override fun getLayoutId(): Int = com.video.reface.app.faceplay.deepface.photo.R.layout.dialog_permission_request

    // Asks for write access to external storage and hands the outcome to the callbacks
    fun requestStorage(
        onGranted: () -> Unit = {},
        onRationale: () -> Unit = {},
        onDenied: () -> Unit = {}
    ) {
        // requestEach emits one result per requested permission; each result goes to
        // PermissionResultConsumer with the three callbacks, and stream errors go to
        // DiscardErrorConsumer.
        compositeDisposable.add(
            RxPermissions(requireActivity()).requestEach("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(
                    PermissionResultConsumer<Any>(this, onGranted, onRationale, onDenied),
                    DiscardErrorConsumer.INSTANCE
                )
        )
    }

    override fun initView(view: View) {
        // With no arguments initView returns early, so no click handlers are set, not even the one
        // on the close button.
        val arg = arguments ?: return
        permissionExplainBean = arg.getSerializable("permission_explain_bean") as PermissionExplainBean?
        permissionExplainBean?.apply {
            requireView().findViewById<NoCrashImageView>(R.id.img_icon).setImageResource(iconResId)
            requireView().findViewById<AppCompatTextView>(R.id.tv_title).setText(title)
            // The bean's desc becomes the confirm button's label, not a separate description text.
            requireView().findViewById<AppCompatButton>(R.id.btn_confirm).setText(desc)
            requireView().findViewById<AppCompatButton>(R.id.btn_confirm).setOnClickListener {
                compositeDisposable.add(
                    RxPermissions(requireActivity()).requestEach(permission)
                        .subscribe(
                            PermissionGrantConsumer<Any>(this@RequestPermissionDialog, onGranted),
                            IgnoreErrorConsumer.INSTANCE
                        )
                )
            }
            // The gallery text is hidden here, so its click handler only runs if something else
            // makes the view visible again.
            requireView().findViewById<View>(R.id.tv_gallery).visibility = View.GONE
            requireView().findViewById<AppCompatTextView>(R.id.tv_gallery).setOnClickListener {
                requestStorage(
                    onGranted = { onFallback.invoke() },
                    onDenied = {
                        context?.let { c ->
                            AppSettingsDialog.newInstance(c.getString(com.hilyfux.gles.R.string.a138))
                                .show(parentFragmentManager, "")
                        }
                    }
                )
            }
            // Closing dismisses without calling onGranted or onFallback.
            requireView().findViewById<AppCompatImageView>(R.id.btn_close).setOnClickListener {
                dismiss()
            }

        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
