/*
 * Shows a bitmap scaled to fit and centred in the view, with the user's zoom and pan applied on
 * top, and draws a colour-picker loupe at the touch point. fitBitmap derives fitScale and centring
 * offsets from the bitmap and view sizes. allScale, allTranX and allTranY combine these with the
 * user's scale and translation, giving the mapping screen = image * allScale + allTran that
 * drawImage, toImageX/Y, bound and zoomAt all share. Touches go to the handler registered for
 * currentFun, or else to a default gesture detector. While longPress is true, drawImage draws
 * sourceBitmap instead of the working bitmap.
 */
package com.sysalor.faceplus.view.tools

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import com.sysalor.common.util.DimenUtil
import com.sysalor.common.extentions.postGoneDelayed
import gesture.QuickArtGestureListener
import gesture.QuickArtGestureView
import gesture.TouchHandler
import kotlin.math.cos
import kotlin.math.sin

class QuickArtView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle), LifecycleObserver {
    /**
     * Chooses the entry in funDetectors that onTouchEvent uses, and whether drawWheel draws the
     * loupe at all.
     */
    enum class Fun { DEFAULT, COLOR_PICKER }
    private var sized: Boolean = false

    /**
     * The working image: drawn normally, sampled by the colour picker, and returned by getBitmap.
     * sourceBitmap is drawn only during a long press.
     */
    private lateinit var bitmap: Bitmap
    private lateinit var sourceBitmap: Bitmap
    var scrolling = false
    /**
     * Size in view pixels of the fitted image at user scale 1, set by fitBitmap; for example 1000
     * x 500 for a 2000 x 1000 bitmap in a 1000 x 1000 view.
     */
    var centerWidth: Float = 0f
        private set
    var centerHeight: Float = 0f
        private set
    /**
     * Centring offsets from fitBitmap. tranX and tranY are the user's pan and are added to them.
     */
    private var offsetX: Float = 0f
    private var offsetY: Float = 0f
    private var tranX: Float = 0f
    private var tranY: Float = 0f
    private var wheelRadius = 0f
    private var wheelStrokeWidth = 0f
    var touchX = 0f
    var touchY = 0f
    /**
     * User zoom, clamped by zoomAt to minScale..maxScale. It is kept separate from fitScale so
     * that refitting after a resize keeps the user's zoom.
     */
    var scale = 1.0f
        private set
    private var fitScale = 1.0f
    private var currentFun = Fun.DEFAULT

    /**
     * Example: fitScale 0.5 with user scale 2 gives 1.0, so one bitmap pixel covers one view
     * pixel.
     */
    val allScale: Float get() = fitScale.times(scale)
    private val minScale = 0.2f
    private val maxScale = 10.0f

    val allTranX: Float get() = offsetX + tranX
    val allTranY: Float get() = offsetY + tranY

    private lateinit var defaultDetector: QuickArtGestureView
    private lateinit var wheelPaint: Paint
    private lateinit var circlePaint: Paint
    private lateinit var cursorPaint: Paint
    private lateinit var axisPaint: Paint
    private val fillPaint = Paint()
    /**
     * Keyed by Fun. onTouchEvent falls back to defaultDetector for any mode without an entry.
     */
    private val funDetectors = HashMap<Fun, TouchHandler>()

    private var bitmapWidth: Float = 0f
    private var bitmapHeight: Float = 0f

    private val tempRect = RectF()

    /**
     * Drives both which bitmap drawImage draws and the observers added through observeLongPress.
     */
    private val longPress = MutableLiveData<Boolean>()

    fun setLongPress(value: Boolean) {
        longPress.value = value
    }

    /**
     * Only this constructor sets up the paints. sourceBitmap is a mutable copy, so later changes
     * to bitmap leave it untouched.
     */
    constructor(context: Context, bitmap: Bitmap) : this(context) {
        this.bitmap = bitmap
        this.sourceBitmap = bitmap.copy(bitmap.config, true)
        this.bitmapWidth = bitmap.width.toFloat()
        this.bitmapHeight = bitmap.height.toFloat()

        defaultDetector = QuickArtGestureView(context, QuickArtGestureListener(this))
        defaultDetector.gestureDetector.setIsLongpressEnabled(true)

        // The ring's stroke is centred on wheelRadius, so the coloured band spans wheelRadius ±
        // wheelStrokeWidth / 2. drawWheel outlines both of those edges.
        wheelRadius = DimenUtil.dp2px(getContext(), 45).toFloat()
        wheelStrokeWidth = DimenUtil.dp2px(getContext(), 15).toFloat()
        wheelPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        wheelPaint.style = Paint.Style.STROKE
        wheelPaint.isDither = true
        wheelPaint.strokeWidth = wheelStrokeWidth
        wheelPaint.isFilterBitmap = true

        circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        circlePaint.color = Color.WHITE
        circlePaint.setShadowLayer(1F, 0F, 0F, 0x50000000)
        circlePaint.isDither = true
        circlePaint.strokeWidth = 2f
        circlePaint.style = Paint.Style.STROKE
        circlePaint.isFilterBitmap = true

        cursorPaint = Paint()
        cursorPaint.isAntiAlias = true
        cursorPaint.style = Paint.Style.STROKE
        cursorPaint.strokeJoin = Paint.Join.ROUND
        cursorPaint.strokeCap = Paint.Cap.ROUND
        cursorPaint.color = Color.BLACK
        cursorPaint.strokeWidth = 2f
        cursorPaint.textSize = 40f

        axisPaint = Paint()
        axisPaint.isAntiAlias = true
        axisPaint.style = Paint.Style.STROKE
        axisPaint.strokeJoin = Paint.Join.ROUND
        axisPaint.strokeCap = Paint.Cap.ROUND
        axisPaint.color = Color.parseColor("#9900B5FF")
        axisPaint.strokeWidth = 2f

        //  初始化默认画笔
        fillPaint.style = Paint.Style.FILL
        fillPaint.color = Color.WHITE
        fillPaint.isDither = true
        fillPaint.isAntiAlias = true
    }

    // 释放 Bitmap
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun clear() {
        // After this, fitBitmap stops recomputing because bitmap.isRecycled is true. Any drawing
        // error that follows is caught in onDraw.
        sourceBitmap.recycle()
        bitmap.recycle()
    }

    fun getBitmap(): Bitmap = bitmap

    fun getFun(): Fun = currentFun

    fun setFun(currentFun: Fun) {
        this.currentFun = currentFun
    }

    private val boundRect = RectF()
    private val coords = PointF()
    /**
     * Image rectangle in view coordinates. Its width, centerWidth * scale, equals bitmapWidth *
     * allScale. The angle is the constant 0, so the first branch runs and the top-left corner
     * stays at (allTranX, allTranY).
     */
    val bound: RectF
        get() {
            val boundWidth: Float = centerWidth * scale
            val boundHeight: Float = centerHeight * scale

            var boundX: Float = allTranX + allScale * 0.0f
            var boundY: Float = allTranY + allScale * 0.0f

            coords.set(boundX, boundY)
            boundX = coords.x
            boundY = coords.y

            val pivotX = (width / 2).toFloat()
            val pivotY = (height / 2).toFloat()
            if (0.0f % 360f == 0f) {
                coords.set(boundX, boundY)
            } else {
                val radians = (0.0f * Math.PI / 180).toFloat().toDouble()
                val dx = (boundX - pivotX).toDouble()
                val dy = (boundY - pivotY).toDouble()
                coords.set(
                    (cos(radians) * dx - sin(radians) * dy + pivotX).toFloat(),
                    (cos(radians) * dy + sin(radians) * dx + pivotY).toFloat()
                )
            }
            boundX = coords.x
            boundY = coords.y

            boundRect.set(boundX, boundY, boundX + boundWidth, boundY + boundHeight)
            return boundRect
        }

    /**
     * These overrides redirect View translation to the user's pan, so setting them moves the image
     * inside the view, not the view itself.
     */
    override fun getTranslationY(): Float = tranY

    override fun setTranslationY(translationY: Float) {
        tranY = translationY
        this.invalidateView()
    }

    override fun getTranslationX(): Float = tranX

    override fun setTranslationX(translationX: Float) {
        tranX = translationX
        this.invalidateView()
    }

    fun drawImage(canvas: Canvas) {

        // A null or false longPress value counts as normal mode.
        val mode = if (longPress.value == true) 2 else 1

        val save = canvas.save()
        when (mode) {
            1 -> {
                // 正常模式下绘制当前 bitmap
                bitmapWidth = bitmap.width.toFloat()
                bitmapHeight = bitmap.height.toFloat()
                fitBitmap()

                // Translating before scaling keeps the translation in view pixels: image point ix
                // lands at allTranX + ix * allScale, the inverse of toImageX.
                canvas.translate(allTranX, allTranY)
                canvas.scale(allScale, allScale)
                canvas.drawBitmap(bitmap, 0f, 0f, null)
                canvas.restoreToCount(save)
                return
            }
            2 -> {
                // 长按时绘制原始 bitmap
                bitmapWidth = sourceBitmap.width.toFloat()
                bitmapHeight = sourceBitmap.height.toFloat()
                fitBitmap()

                canvas.translate(allTranX, allTranY)
                canvas.scale(allScale, allScale)
                canvas.drawBitmap(sourceBitmap, 0f, 0f, null)
                canvas.restoreToCount(save)
                return
            }
        }

    }

    /**
     * A true value shows the view and schedules it to go GONE after 700 ms. A false value changes
     * nothing.
     */
    private class VisibilityObserver(private val view: View) : Observer<Boolean> {
        override fun onChanged(showEdit: Boolean) {
            if (showEdit) {
                view.visibility = View.VISIBLE
                view.postGoneDelayed({ visibility = View.GONE }, 700L)
            }
        }
    }

    fun observeLongPress(owner: LifecycleOwner, view: View) {
        longPress.observe(owner, VisibilityObserver(view))
    }

    fun drawWheel(canvas: Canvas) {
        if (currentFun == Fun.COLOR_PICKER) {
            // Converts the touch to bitmap pixels. For example, with allTranX 100 and allScale
            // 0.5, touchX 300 maps to x = 400.
            val x = toImageX(touchX)
            val y = toImageY(touchY)
            // Checked before getPixel, which throws for coordinates outside the bitmap. A touch
            // outside the image paints the ring white.
            if (x < 0 || y < 0 || x >= bitmap.width || y >= bitmap.height) {
                wheelPaint.color = Color.WHITE
            } else {
                val pixel = bitmap.getPixel(x.toInt(), y.toInt())
                wheelPaint.setARGB(
                    Color.alpha(pixel), Color.red(pixel),
                    Color.green(pixel), Color.blue(pixel)
                )
            }

            canvas.save()
            tempRect.set(
                touchX - wheelRadius, touchY - wheelRadius,
                touchX + wheelRadius, touchY + wheelRadius
            )
            canvas.drawOval(tempRect, wheelPaint)

            // The white outlines at wheelRadius ± half the stroke trace the outer and inner edges
            // of the coloured ring.
            canvas.drawCircle(
                touchX, touchY,
                wheelRadius + wheelStrokeWidth * 0.5f, circlePaint
            )

            canvas.drawCircle(
                touchX,
                touchY,
                wheelRadius - wheelStrokeWidth * 0.5f,
                circlePaint
            )

            val tx = "＋"
            canvas.drawText(
                tx,
                touchX - cursorPaint.measureText(tx) / 2,
                touchY + cursorPaint.fontMetrics.run { (descent - ascent) / 2 - descent },
                cursorPaint
            )
            canvas.restore()
        }
    }

    /**
     * invalidate is only allowed on the main thread. Other threads request the redraw through
     * postInvalidate.
     */
    fun invalidateView() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            invalidate()
        } else {
            postInvalidate()
        }
    }

    /**
     * Fits by the larger size ratio. A 2000 x 1000 bitmap in a 1000 x 1000 view gives ratios 2 and
     * 1, so fitScale = 0.5, centerHeight = 500 and offsetY = 250. Before layout, width and height
     * are 0. onSizeChanged reruns this once real sizes exist.
     */
    fun fitBitmap() {
        if (bitmap.isRecycled.not()) {
            val widthScale = bitmapWidth * 1f / width
            val heightScale = bitmapHeight * 1f / height
            if (widthScale > heightScale) {
                fitScale = 1f / widthScale
                centerWidth = width.toFloat()
                centerHeight = bitmapHeight * fitScale
            } else {
                fitScale = 1f / heightScale
                centerWidth = bitmapWidth * fitScale
                centerHeight = height.toFloat()
            }
            offsetX = (width - centerWidth) / 2f
            offsetY = (height - centerHeight) / 2f
        }
    }

    /**
     * Inverse of the drawing transform, turning a view coordinate into a bitmap coordinate.
     */
    fun toImageX(x: Float): Float {
        return (x - allTranX) / allScale
    }

    fun toImageY(y: Float): Float {
        return (y - allTranY) / allScale
    }

    /**
     * px and py are image coordinates, and the screen point they occupy stays fixed. With fitScale
     * 1, allTran 0 and px 100, doubling the scale sets allTranX to -100, so 100 * 2 - 100 is still
     * 100.
     */
    fun zoomAt(nextScale: Float, px: Float, py: Float) {
        val curSc = when {
            nextScale < minScale -> minScale
            nextScale > maxScale -> maxScale
            else -> nextScale
        }
        val allSc = allScale
        // Screen position of the anchor, computed with the old total scale before scale changes.
        val bx = px * allSc + allTranX
        val by = py * allSc + allTranY
        this.scale = curSc
        this.tranX = bx - allScale * px - offsetX
        this.tranY = by - allScale * py - offsetY
        this.invalidateView()
    }

    /**
     * Sets the pan absolutely, not incrementally; the centring offsets are still added on top.
     */
    fun panTo(x: Float, y: Float) {
        this.tranX = x
        this.tranY = y
        this.invalidateView()
    }


    override fun onDraw(canvas: Canvas?) {
        // Any exception while drawing is printed and swallowed, so the frame is left incomplete
        // and the app keeps running.
        try {
            canvas?.apply {
                drawImage(this)
                drawWheel(this)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (sized.not()) {
            sized = true
        }
        // Refits on every size change, so the image is re-centred while the user's scale and pan
        // stay as they are.
        fitBitmap()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return event?.run {
            this.pointerCount
            val detector = funDetectors[currentFun]
            if (detector != null) {
                detector.onTouchEvent(event)
            } else {
                // Views built without a bitmap never got a detector in the constructor, so one is
                // created on the first touch.
                if (!this@QuickArtView::defaultDetector.isInitialized) {
                    defaultDetector = QuickArtGestureView(context, QuickArtGestureListener(this@QuickArtView))
                    defaultDetector.gestureDetector.setIsLongpressEnabled(true)
                }
                defaultDetector.onTouchEvent(event)
            }
        } ?: false
    }

    fun setOnColorSelectedListener(listener: (Int) -> Unit) {
    }

    /**
     * Replaces only the working image; sourceBitmap stays as it was for the long-press view.
     */
    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        bitmapWidth = bitmap.width.toFloat()
        bitmapHeight = bitmap.height.toFloat()
        fitBitmap()
        invalidateView()
    }

    fun setSourceBitmap(bitmap: Bitmap) {
        this.sourceBitmap = bitmap
        // The given bitmap becomes the source, and a mutable ARGB_8888 copy becomes the working
        // image, so changes to the working image leave the source unchanged.
        this.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)

        bitmapWidth = bitmap.width.toFloat()
        bitmapHeight = bitmap.height.toFloat()
        fitBitmap()
        invalidateView()
    }

    fun setEditMode(editMode: Boolean) {
    }
}
