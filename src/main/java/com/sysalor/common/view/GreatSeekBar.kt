/*
 * Lets listeners of this seek bar receive it typed as GreatSeekBar instead of as the platform
 * SeekBar.
 */
package com.sysalor.common.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * A seek bar whose listener receives the GreatSeekBar itself.
 */
class GreatSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.seekBarStyle
) : AppCompatSeekBar(context, attrs, defStyleAttr) {

    /**
     * Carries the same three events as the platform listener.
     */
    interface OnSeekBarChangeListener {
        fun onProgressChanged(seekBar: GreatSeekBar, progress: Int, fromUser: Boolean)

        fun onStartTrackingTouch(seekBar: GreatSeekBar)

        fun onStopTrackingTouch(seekBar: GreatSeekBar)
    }

    /**
     * Wraps the listener in a platform one that forwards each event. Passing null removes any
     * listener.
     */
    fun setOnSeekBarChangeListener(listener: OnSeekBarChangeListener?) {
        setOnSeekBarChangeListener(listener?.let {
            object : SeekBar.OnSeekBarChangeListener {
                /**
                 * The platform's seekBar argument is not used; this@GreatSeekBar, the same view
                 * with its own type, is passed on instead.
                 */
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                    it.onProgressChanged(this@GreatSeekBar, progress, fromUser)

                override fun onStartTrackingTouch(seekBar: SeekBar) = it.onStartTrackingTouch(this@GreatSeekBar)

                override fun onStopTrackingTouch(seekBar: SeekBar) = it.onStopTrackingTouch(this@GreatSeekBar)
            }
        })
    }
}
