/*
 * Extension and top-level helpers for Android views and plumbing: a scroll listener that reports
 * the middle visible RecyclerView row, a text-change adapter, layout-param sizing, bitmap checks,
 * WebView setup, idle and delayed callbacks, and conversions to pixels, hex colors, File and Uri.
 * The functions share no state. Only the adapter-aware scroll listener builds on another: it
 * filters the positions the plain one reports.
 */
package com.sysalor.common.extentions

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.MessageQueue
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

import java.io.File

/**
 * Forwards a middle position only if it lies in 0 until the adapter's data size, and a null
 * adapter or null data counts as 0 items. With 5 items, index 5 is dropped; with no items, nothing
 * is ever forwarded.
 */
fun <T> RecyclerView.addHalfPositionListener(
    adapter: BaseQuickAdapter<T, BaseViewHolder>?,
    halfPositionListener: (Int) -> Unit
) {
    addHalfPositionListener { mapIndex ->
        val count = adapter?.data?.size ?: 0
        if (mapIndex < count && mapIndex >= 0) {
            halfPositionListener(mapIndex)
        }
    }
}

/**
 * 监听可见条目的中间位置
 */
fun RecyclerView.addHalfPositionListener(halfPositionListener: (Int) -> Unit) {
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Requires a LinearLayoutManager or a subclass: any other type makes the cast throw,
            // while a missing layout manager just skips the callback.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
            if (layoutManager != null) {
                val endPosition = layoutManager.findLastVisibleItemPosition()
                val startPosition = layoutManager.findFirstVisibleItemPosition()
                // Integer midpoint of the visible rows: first 3 and last 8 give 3 + 5/2 = 5. With
                // nothing visible, both finders return -1, so the result is -1 and is clamped to
                // 0.
                var halfPosition = startPosition + (endPosition - startPosition) / 2
                if (halfPosition < 0) {
                    halfPosition = 0
                }

                halfPositionListener(halfPosition)
            }
        }
    })
}

/**
 * Only onTextChanged reaches the lambda; crossinline lets the inlined lambda be called from inside
 * the anonymous watcher.
 */
inline fun AppCompatEditText.addTextChangeListener(crossinline textChanged: (s: CharSequence?, start: Int, before: Int, count: Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            textChanged(s, start, before, count)
        }
    })
}

@Throws(IntentSender.SendIntentException::class)
fun Fragment.androidQRecoverableSecurity(intentSender: IntentSender, requestCode: Int) {
    startIntentSenderForResult(intentSender, requestCode, null, 0, 0, 0, null)
}

fun Disposable.collectedBy(compositeDisposable: CompositeDisposable) {
    compositeDisposable.add(this)
}

/**
 * getDimension yields pixels as a float and toInt truncates, so 10.7 px becomes 10.
 */
fun Int.dimenToInt(context: Context): Int = context.resources.getDimension(this).toInt()

/**
 * 获取TAG
 *
 * @receiver Activity
 * @return String
 */
val Activity.TAG: String
    get() = this.javaClass.simpleName

/**
 * 设置View的宽高
 *
 * @receiver View
 * @param width Int
 */
fun View.size(width: Int) {
    // Mutates the existing params, which must be non-null, without requesting a layout, so the new
    // size shows only at the next layout pass.
    this.layoutParams.width = width
    this.layoutParams.height = width
}

fun View.width(width: Int) {
    this.layoutParams.width = width
}

fun View.height(height: Int) {
    this.layoutParams.height = height
}

/**
 * 设置View的宽高
 *
 * @receiver View
 * @param context Context
 */
fun View.size(context: Context, widthRes: Int, heightRes: Int) {
    this.layoutParams.width = context.resources.getDimension(widthRes).toInt()
    this.layoutParams.height = context.resources.getDimension(heightRes).toInt()
}

/**
 * 根据bitmap判断 bitmap是否有值
 *
 * @param bitmap
 * @return
 */
fun isUseful(bitmap: Bitmap?): Boolean {
    return !(bitmap == null || bitmap.isRecycled
            || bitmap.width <= 0 || bitmap.height <= 0
            || bitmap.config == null)
}

/**
 * 注意内存泄漏
 *
 * @param block
 * @param delayMillis
 */
fun <T : View> T.postGoneDelayed(block: T.() -> Unit, delayMillis: Long) {
    // The view holds the block until the delay elapses, then runs it on the UI thread with the
    // view as its receiver.
    postDelayed({
        block()
    }, delayMillis)
}

fun runOnIdleMainThread(runnable: () -> Unit) {
    // Off the main thread this does nothing. On it, the runnable runs once when the queue goes
    // idle, because returning false removes the handler.
    if (Looper.myLooper() == Looper.getMainLooper()) {
        Looper.myQueue().addIdleHandler(object : MessageQueue.IdleHandler {
            override fun queueIdle(): Boolean {
                runnable()
                return false
            }
        })
    }
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.getDefaultSettings() {
    //与js交互
    settings.javaScriptEnabled = true
    //自适应屏幕
    settings.useWideViewPort = true
    settings.loadWithOverviewMode = true
    //不显示缩放控件
    settings.setDisplayZoomControls(false)
    settings.allowFileAccess = false
    // 是否支持多窗口 (有些网页有跳转的时候需要)
    settings.javaScriptCanOpenWindowsAutomatically = true
    // 自动加载图片
    settings.loadsImagesAutomatically = true
    //设置默认编码
    settings.defaultTextEncodingName = "utf-8"
    //DOM Storage（文档储存对象）
    settings.domStorageEnabled = true
}

fun isSelect(isSelect: Boolean, vararg views: View) {
    views.forEach {
        it.isSelected = isSelect
    }
}

fun isEnabled(enabled: Boolean, vararg views: View) {
    views.forEach {
        it.isEnabled = enabled
    }
}

/**
 * Prints the ARGB int without zero padding: 0xFF112233 gives "ff112233", but the same color with
 * zero alpha gives "112233".
 */
fun Context.toHexString(colorId: Int): String = Integer.toHexString(ContextCompat.getColor(this, colorId))

/**
 * Swallows every Throwable, Errors included, after printing its stack trace, so callers cannot
 * tell whether the block finished.
 */
fun tryMethod(block: () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        e.printStackTrace()
    }
}

fun String?.toFile(): File {
    // A null receiver makes the File constructor throw NullPointerException; toUri below does the
    // same.
    return File(this)
}

fun String?.toUri(): Uri {
    return Uri.fromFile(File(this))
}
