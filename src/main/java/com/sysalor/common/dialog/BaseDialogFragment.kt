/*
 * Base for dialog fragments that show one fixed layout in a borderless, transparent window and
 * size it in onStart, either full screen or wrapped, depending on isFullScreen. Subclasses share a
 * CompositeDisposable that is cleared when the view is destroyed. The show and dismiss overrides
 * catch fragment-transaction exceptions and print them instead of throwing.
 */
package com.sysalor.common.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.sysalor.common.R
import io.reactivex.disposables.CompositeDisposable

abstract class BaseDialogFragment : DialogFragment() {
    //缓存类名
    val TAG: String = javaClass.name

    open fun isFullScreen() = false

    var compositeDisposable = CompositeDisposable()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The title feature must be requested before the window gets its content, which
        // DialogFragment sets only after onCreateView returns.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE) //去掉标题栏
        /*设置背景色透明*/
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        /* 设置宽高 */
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return inflater.inflate(R.layout.dialog_recommend_app, container, false)
    }

    override fun onDestroyView() {
        // clear disposes every subscription but leaves the container usable, so a recreated view
        // can add new ones.
        compositeDisposable.clear()
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // Runs after super.onStart has shown the dialog, so this size replaces the MATCH_PARENT by
        // WRAP_CONTENT set in onCreateView.
        if (isFullScreen()) {
            /*界面全屏*/
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        } else {
            /*界面居中显示, 不需要全屏*/
            dialog?.window?.setLayout(
                ViewGroup.LayoutParams.WRAP_CONTENT
                , ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * 设置透明
     */
    fun setTransparent() {
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun show(manager: FragmentManager) {
        try {
            // Removing first keeps the fragment from being added twice; the two transactions
            // commit asynchronously in order.
            manager.beginTransaction().remove(this).commit()
            manager.beginTransaction().add(this, TAG).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            manager.beginTransaction().add(this, tag).commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismiss() {
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
