package com.sysalor.faceplus.ui.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.base.BaseDialogFragment

class CopyRightDialog : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.dialog_copyright
    }

    override fun initView(view: View) {
        dialog?.setCanceledOnTouchOutside(false)// false点击外部区域不关闭
        dialog?.setCancelable(false)//false按返回键不关闭

        requireView().findViewById<NoCrashImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<NoCrashImageView>(R.id.iv_copy_right).setOnClickListener(EmptyClickListener)
        val tvTest = requireView().findViewById<AppCompatTextView>(R.id.tv_test)
        tvTest.visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.tv_test).setOnClickListener {

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * A shared listener that does nothing; attaching it makes the image take its own taps, so they
     * do not reach views beneath it.
     */
    private object EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View) {}
    }
}
