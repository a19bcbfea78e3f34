/*
 * Runs a full-screen camera preview that captures a photo only after the camera's face tracker
 * reports a face, then hands the picture on according to the entry's click position. The shot
 * button sets capturing, and the next preview frame then sets generating and starts one of two
 * save paths. Those paths reset both flags when they finish, which lets a later shot run. The face
 * tracker's changes are posted to the tracking handler as delayed messages, and faceDetected gates
 * the shot button. A seek bar drives an exposure filter on the GL view, lifecycle callbacks pause
 * and resume the camera, GL loop and accelerometer, and onDestroy releases them all.
 */
package com.sysalor.faceplus.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.os.SystemClock
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.view.isVisible
import app.listener.CameraTrackingHandler
import app.navigation.result.FaceChooseContract
import app.navigation.result.guide.GuideFaceChooseContract
import app.share.ShareFlags
import com.airbnb.lottie.LottieAnimationView
import com.sysalor.common.analytics.AnalyticsCache
import com.sysalor.common.analytics.analysis
import com.sysalor.common.exception.manager.ExceptionManager
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.DimenUtil
import com.sysalor.common.util.getImageUriByPath
import com.sysalor.common.util.getTempCachePath
import com.sysalor.common.util.resToString
import com.sysalor.common.view.NoCrashImageView
import com.sysalor.faceplus.R
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.AppSettingsDialog
import com.sysalor.faceplus.ui.dialog.FaceTipsDialog
import com.sysalor.faceplus.util.FaceUtil
import com.sysalor.faceplus.view.VerticalSeekBar
import com.hilyfux.gles.GLImageView
import com.hilyfux.gles.camera.ICamera
import com.hilyfux.gles.camera.loader.Camera2Loader
import com.hilyfux.gles.filter.GLExposureFilter
import java.io.File
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Implements the click, seek-bar and sensor listeners itself, so each callback below compares the
 * view or sensor it receives to tell events apart.
 */
class CameraActivity : BaseActivity(), View.OnClickListener, SeekBar.OnSeekBarChangeListener, SensorEventListener {

    companion object {
        private const val MSG_CHECK_SUCCESS = 0x01//人脸检测成功
        private const val MSG_CHECK_FAIL = 0x02//人脸检测失败
        private const val MSG_CAMERA_SWITCH = 0x03//摄像头切换
        private const val MSG_CAMERA_FLASH = 0x04//闪光灯切换
    }

    private var settingsDialog: AppSettingsDialog? = null

    private var handler: Handler? = null

    /**
     * Set only by the shot button; the preview callback reads it to stop sending frames to the GL
     * view and start saving instead.
     */
    private var capturing = false//拍照按钮是否点击
    /**
     * Guards against starting a second save while one is running, because frames keep arriving
     * after capturing becomes true.
     */
    private var generating = false//是否正在生产

    /**
     * Kept as a Lazy so the loader is built on first use of camera, from whichever of onCreate's
     * blocks reaches it first.
     */
    private val cameraLoaderLazy: Lazy<Camera2Loader> = lazy { Camera2Loader(this) }

    private val camera: ICamera
        get() = cameraLoaderLazy.value

    private val exposureFilter = GLExposureFilter()

    /**
     * Passed to setRotation in updateRotation, so it must be updated before that call.
     */
    private var backFacing = true

    /**
     * Holds the pending auto-hide of the exposure panel so a new tap can cancel it and restart the
     * 2-second timer.
     */
    private var exposureJob: Job? = Job()

    /**
     * A null result (for example the user backs out of the chooser) leaves this activity open; a
     * non-null result is passed on to the caller as RESULT_OK data and closes the camera.
     */
    private val faceLauncher = registerForActivityResult(FaceChooseContract()) { result ->
        if (result != null) {
            Timber.tag("Tips").d(result.toString())
            setResult(Activity.RESULT_OK, Intent().apply {
                data = result
            })
            finish()
        }
    }

    private val photoLauncher = registerForActivityResult(GuideFaceChooseContract()) { result ->
        if (result != null) {
            Timber.tag("Tips").d(result.toString())
            setResult(Activity.RESULT_OK, Intent().apply {
                data = result
            })
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera)

        analysis(R.string.anal_camera, R.string.anal_page_start)

        clickPosition = intent.getIntExtra("intent_click_position", 0)

        handler = CameraTrackingHandler(this, Looper.getMainLooper())
        findViewById<AppCompatImageView>(R.id.btn_camera_switch).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.btn_camera_flash).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.btn_camera_close).setOnClickListener(this)
        findViewById<VerticalSeekBar>(R.id.sb_exposure).setOnSeekBarChangeListener(this)//曝光值

        findViewById<NoCrashImageView>(R.id.fl_container)?.setOnClickListener(this)//点击显示曝光
        findViewById<NoCrashImageView>(R.id.iv_shot)?.setOnClickListener(this)//拍照

        // Sets up the GL view once: background colour, scale mode, rotation from the current
        // camera, and the exposure filter through which every preview frame is drawn.
        launchWithLifecycle(Dispatchers.Default) {
            findViewById<GLImageView>(R.id.gl_camera)?.run {
                setBackgroundColor(1f, 1f, 1f)
                setScaleType(20)
                updateRotation()
                setFilter(exposureFilter)
            }
        }

        // 设置预览帧回调
        launchWithLifecycle(Dispatchers.Default) {
            // Each preview frame either updates the GL view or, once capturing is set, starts the
            // save path a single time; positions 10004 and 10005 take the path that runs face
            // detection on the captured bitmap, and all others take the chooser path.
            camera.setOnPreviewFrame { data, w, h ->
                if (!capturing) {
                    findViewById<com.hilyfux.gles.GLImageView>(R.id.gl_camera)?.updatePreviewFrame(data, w, h)
                } else {
                    if (!generating) {
                        generating = true
                        analysis(AnalyticsUtil.getFromAction(clickPosition), R.string.anal_check_success.resToString())
                        launchWithLifecycle {
                            if (clickPosition != 10004 && clickPosition != 10005) {
                                faceChooseGeneratePhoto()
                            } else {
                                addCustomGeneratePhoto()
                            }
                        }
                    }
                }
            }
        }

        // 按屏幕比例设置预览并监听人脸检测
        findViewById<GLImageView>(R.id.gl_camera)?.setAspectRatio(DimenUtil.getScreenWidth(this) * 1.0f / DimenUtil.getScreenHeight(this))
        // Only a change in detection state posts a message, and earlier pending success or fail
        // messages are removed first, so a face that appears and vanishes within 100 ms leaves
        // only the latest state queued. faceDetected is updated on every call regardless.
        camera.setFaceTracker {
            if (it != faceDetected) {
                handler?.removeMessages(MSG_CHECK_SUCCESS)
                handler?.removeMessages(MSG_CHECK_FAIL)
                handler?.sendMessageDelayed(Message.obtain().apply {
                    what = if (it) MSG_CHECK_SUCCESS else MSG_CHECK_FAIL
                }, 100)
            }
            faceDetected = it
        }
    }

    /**
     * 拍照后检测人脸，保存图片并返回结果
     */
    private suspend fun addCustomGeneratePhoto() {
        showLoading(true)

        val saveBmp = withContext(Dispatchers.Default) {
            val bitmap = findViewById<GLImageView>(R.id.gl_camera)?.capture()
            bitmap
        }

        // A missing capture or any exception from detection becomes Pair(0, false), which the next
        // check treats as "no face".
        val faceInfo = withContext(Dispatchers.Default) {
            try {
                saveBmp?.let { FaceUtil.detect(it) } ?: Pair(0, false)
            } catch (e: Exception) {
                Pair(0, false)
            }
        }
        // The second value of the pair only picks which message strings the no-face dialog shows.
        if (faceInfo.first == 0) {
            //无人脸
            FaceTipsDialog.newInstance(
                if (faceInfo.second) getString(R.string.p402) else getString(R.string.p230),
                if (faceInfo.second) getString(R.string.p197) else getString(R.string.p198)
            ).show(supportFragmentManager, "FaceTipsDialog")

            showLoading(false)

            // Both flags are reset on every exit path so the shot button and preview work again
            // after a dialog.
            generating = false
            capturing = false
            return
        }
        if (faceInfo.first > 1) {
            //人太多
            FaceTipsDialog.newInstance(getString(R.string.p227), getString(R.string.p228)).show(supportFragmentManager, "FaceTipsDialog")

            showLoading(false)

            generating = false
            capturing = false
            return
        }

        val path = withContext(Dispatchers.Default) {
            // The timestamp in the file name keeps each capture in the temp cache distinct.
            BitmapUtil.saveBitmap(saveBmp, getTempCachePath(this@CameraActivity) + File.separator + System.currentTimeMillis() + "_preview.png", Bitmap.CompressFormat.JPEG, 100)
        }

        // Keeps the loading animation up for at least 500 ms after saving.
        delay(500L)

        analysis(
            AnalyticsUtil.getFromAction(clickPosition),
            R.string.anal_take_a_picture.resToString(),
            R.string.anal_success.resToString()
        )

        // Returns the saved image's URI straight to the caller; no chooser is launched on this
        // path.
        setResult(Activity.RESULT_OK, Intent().apply {
            data = getImageUriByPath(this@CameraActivity, path)
        })
        finish()

        showLoading(false)

        generating = false
        capturing = false
    }

    /**
     * 处理选择图片特效
     */
    private suspend fun faceChooseGeneratePhoto() {
        showLoading(true)

        val path = withContext(Dispatchers.Default) {
            BitmapUtil.saveBitmap(findViewById<GLImageView>(R.id.gl_camera)?.capture(), getTempCachePath(this@CameraActivity) + File.separator + System.currentTimeMillis() + "_preview.png", Bitmap.CompressFormat.JPEG, 100)
        }

        delay(500L)

        analysis(
            AnalyticsUtil.getFromAction(clickPosition),
            R.string.anal_take_a_picture.resToString(),
            R.string.anal_success.resToString()
        )

        // Routes the saved capture: 10007 and 10008 go to the guide chooser, always tagged 10007;
        // 10019 to 10022 go to the face chooser with their own position, set the shared disabled
        // flag and close this activity at once; every other position goes to the face chooser
        // tagged 10001.
        when (clickPosition) {
            10007, 10008 -> {
                //#10007/#10008
                photoLauncher.launch(Intent().apply {
                    data = getImageUriByPath(this@CameraActivity, path)
                    putExtra("intent_click_position", 10007)
                })
            }
            10019, 10020, 10021, 10022 -> {
                //#10019、#10020、#10021、#10022
                faceLauncher.launch(Intent().apply {
                    data = getImageUriByPath(this@CameraActivity, path)
                    putExtra("intent_click_position", clickPosition)
                })
                //保存标记
                ShareFlags.disabledFlag.value = true
                // Unlike the other branches, this activity finishes at once, without waiting for
                // the chooser's result.
                finish()
            }
            else -> {
                faceLauncher.launch(Intent().apply {
                    data = getImageUriByPath(this@CameraActivity, path)
                    putExtra("intent_click_position", 10001)
                })
            }
        }

        showLoading(false)

        generating = false
        capturing = false
    }

    /**
     * Starts true, so the shot button works before the tracker's first report.
     */
    private var faceDetected = true
    private fun showLoading(isVisible: Boolean) {
        launchWithLifecycle {
            // Stops any running animation first so repeated calls restart it cleanly instead of
            // stacking.
            if (findViewById<LottieAnimationView>(R.id.lav_loading) != null && findViewById<LottieAnimationView>(R.id.lav_loading)!!.isAnimating) {
                findViewById<LottieAnimationView>(R.id.lav_loading)?.cancelAnimation()
            }
            if (isVisible) {
                findViewById<LottieAnimationView>(R.id.lav_loading)?.setAnimation("anim/save_loading.json")
                findViewById<LottieAnimationView>(R.id.lav_loading)?.playAnimation()

                findViewById<View>(R.id.view_loading)?.visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.view_loading)?.visibility = View.GONE
            }
        }
    }

    override fun onClick(v: View?) {
        // Views are matched by identity, so each branch handles exactly one of the registered
        // views.
        if (v === findViewById<NoCrashImageView>(R.id.fl_container)) {
            // Cancelling the previous job means repeated taps extend the panel's visible time
            // rather than hiding it 2 s after the first tap.
            exposureJob?.cancel()
            findViewById<LinearLayout>(R.id.ll_exposure)?.isVisible = true
            exposureJob = launchWithLifecycle {
                delay(2000L)
                findViewById<LinearLayout>(R.id.ll_exposure).visibility = View.GONE
            }
        } else if (v === findViewById<AppCompatImageView>(R.id.btn_camera_switch)) {
            // Clearing and sleeping 1000 ms happen on the GL thread, blanking the preview while
            // the camera switches.
            findViewById<GLImageView>(R.id.gl_camera)?.queueEvent { findViewById<GLImageView>(R.id.gl_camera)?.clear();SystemClock.sleep(1000) }

            val ivCameraSwitch = findViewById<ImageView>(R.id.btn_camera_switch)
            // Disabled to block repeated taps during the switch; the delayed MSG_CAMERA_SWITCH
            // below is posted after the same 1000 ms.
            ivCameraSwitch.isEnabled = false
            //切换摄像头
            camera.switchCamera()
            // The flash button is shown only in one branch, and there its icon is reset to off.
            if (!camera.isFacingBack()) {
                findViewById<AppCompatImageView>(R.id.btn_camera_flash)?.isVisible = false
                backFacing = true
                updateRotation()
            } else {
                findViewById<AppCompatImageView>(R.id.btn_camera_flash)?.isVisible = true
                findViewById<AppCompatImageView>(R.id.btn_camera_flash)?.setImageResource(R.drawable.ic_camera_flash_off)
                backFacing = false
                updateRotation()
            }

            handler?.sendEmptyMessageDelayed(MSG_CAMERA_SWITCH, 1000)
        } else if (v === findViewById<AppCompatImageView>(R.id.btn_camera_flash)) {
            val ivCameraFlash = findViewById<ImageView>(R.id.btn_camera_flash)
            // Disabled for 500 ms, matching the delayed MSG_CAMERA_FLASH, so rapid taps cannot
            // toggle the flash faster than that.
            ivCameraFlash.isEnabled = false


            handler?.sendEmptyMessageDelayed(MSG_CAMERA_FLASH, 500)

            // The current flash state is read from the camera rather than kept here, so the icon
            // follows the camera.
            if (camera.isFlashOn()) {
                findViewById<AppCompatImageView>(R.id.btn_camera_flash).setImageResource(R.drawable.ic_camera_flash_off)
                camera.flash(false)
            } else {
                findViewById<AppCompatImageView>(R.id.btn_camera_flash).setImageResource(R.drawable.ic_camera_flash_on)
                camera.flash(true)
            }
        } else if (v === findViewById<AppCompatImageView>(R.id.btn_camera_close)) {
            // 点击关闭
            analysis(AnalyticsUtil.getFromAction(clickPosition), R.string.anal_close_btn_click.resToString())

            onBackPressed()
        } else if (v === findViewById<NoCrashImageView>(R.id.iv_shot)) {
            // 点击拍照
            analysis(AnalyticsUtil.getFromAction(clickPosition), R.string.anal_take_btn_click.resToString())
            //人脸检测成功、点击拍照
            if (!faceDetected) {
                //拍摄不成功
                analysis(AnalyticsUtil.getFromAction(clickPosition), R.string.anal_check_fail.resToString())

                FaceTipsDialog().show(supportFragmentManager, "FaceTipsDialog")
            } else {
                capturing = true
            }
        }
    }

    /**
     * Maps the camera's orientation in degrees to a Surface rotation; any value other than 90, 180
     * or 270 falls back to ROTATION_0.
     */
    private fun updateRotation() {
        findViewById<GLImageView>(R.id.gl_camera)?.run {
            setRotation(
                when (camera.cameraOrientation()) {
                    90 -> Surface.ROTATION_90
                    180 -> Surface.ROTATION_180
                    270 -> Surface.ROTATION_270
                    else -> Surface.ROTATION_0
                }, false, backFacing
            )
        }
    }

    override fun onDestroy() {
        analysis(
            AnalyticsUtil.getFromAction(clickPosition),
            R.string.anal_camera.resToString(),
            R.string.anal_page_close.resToString()
        )

        camera.release()
        AnalyticsCache.instance.clearAllMaterialAnalRecord()// 清除素材统计记录

        // Clearing messages and nulling the handler makes any later face-tracker callback a no-op
        // through handler?.
        handler?.removeCallbacksAndMessages(null)
        handler = null

        // Stops a pending exposure-panel hide from touching views after destruction.
        exposureJob?.cancel()
        super.onDestroy()
        ExceptionManager.INSTANCE.clearAny(this)
    }

    override fun onPause() {
        super.onPause()
        camera.onPause()
        // Stops the GL render loop while paused; onResume restarts it.
        findViewById<GLImageView>(R.id.gl_camera)?.loop(false)
        (getSystemService(SENSOR_SERVICE) as SensorManager).unregisterListener(this)
        settingsDialog?.dismiss()
        settingsDialog = null
        // Hides the loading overlay so it is not left showing if a save was running when the
        // activity paused.
        showLoading(false)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {//曝光
        findViewById<LinearLayout>(R.id.ll_exposure)?.isVisible = true
        // Maps progress linearly with 50 as neutral: progress 0 gives -2, 50 gives 0, 100 gives 2.
        val exposureValue = (progress - 50f) / 25f
        exposureFilter.setExposure(exposureValue)
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        // This hide is not stored in exposureJob, so a later tap on the preview does not cancel
        // it.
        launchWithLifecycle {
            delay(2000L)
            findViewById<LinearLayout>(R.id.ll_exposure)?.isVisible = false
        }
    }

    override fun onResume() {
        super.onResume()
        camera.onResume()
        findViewById<GLImageView>(R.id.gl_camera)?.onResume()
        findViewById<GLImageView>(R.id.gl_camera)?.loop(true)
        // Registers the accelerometer only if the device has one; onPause unregisters it.
        val sensorManager = getSystemService(SENSOR_SERVICE) as? SensorManager
        sensorManager?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)?.let {
            sensorManager.registerListener(this, it, SensorManager.SENSOR_DELAY_NORMAL)
        }
    }

    override fun onSensorChanged(event: SensorEvent?) {
        if (event!!.sensor.type == Sensor.TYPE_ACCELEROMETER) {
            // Takes only the first two values, the x and y axis accelerations.
            val (x, y) = event.values
            // 只有当x/y轴重力加速度大于3m/s时才获取设备方向
            if (abs(x) > 3 || abs(y) > 3) {
                // The axis with the larger magnitude decides: x = 9.8, y = 0.5 gives ROTATION_0; x
                // = 1, y = -9 gives ROTATION_270.
                val orientation = if (abs(x) > abs(y)) {
                    if (x > 0) Surface.ROTATION_0 else Surface.ROTATION_180
                } else {
                    if (y > 0) Surface.ROTATION_90 else Surface.ROTATION_270
                }
                if (this.orientation != orientation) {
                    this.orientation = orientation
                }
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
    }

    /**
     * Starts at ROTATION_90 and is written only by onSensorChanged.
     */
    private var orientation = Surface.ROTATION_90
}
