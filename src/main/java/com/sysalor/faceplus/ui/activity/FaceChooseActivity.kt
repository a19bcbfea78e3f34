/*
 * Shows the picture passed as the launching Intent's data, finds the faces in it and lets the user
 * confirm one. onCreate wires the buttons and runs initFaceSelectView, which decodes and resizes
 * the image off the main thread, puts it in a FaceChooseView and loads the detected faces into a
 * horizontal list. No faces brings up a tips dialog, one face is selected at once, and several
 * show the list for the user to pick. Picking a face through selectFace records selectedFaceIndex
 * and shows the confirm bar. Confirming saves that face's bitmap into the current project folder,
 * then either opens a tool screen with the saved Uri or returns the Uri as this activity's result,
 * depending on clickPosition.
 */
package com.sysalor.faceplus.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.storage.StoragePath
import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.BitmapUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.DateUtil
import com.sysalor.common.util.SPUtil
import com.sysalor.common.util.resToString
import com.sysalor.common.util.saveImageToInternalDirectory
import com.sysalor.faceplus.R
import com.sysalor.faceplus.adapter.face.FaceChooseAdapter
import com.sysalor.faceplus.repositorys.firebase.RemoteConfig
import com.sysalor.faceplus.ui.activity.tools.DynamicCropActivity
import com.sysalor.faceplus.ui.activity.tools.QuickArtCartoonEditActivity
import com.sysalor.faceplus.ui.activity.tools.ToolsAnimStyleActivity
import com.sysalor.faceplus.ui.activity.tools.ToolsSketchActivity
import com.sysalor.faceplus.ui.base.BaseActivity
import com.sysalor.faceplus.ui.dialog.FaceTipsDialog
import com.sysalor.faceplus.ui.dialog.UsingTipsDialog
import com.sysalor.faceplus.util.FaceUtil
import com.sysalor.faceplus.view.face.FaceChooseView
import kotlinx.android.synthetic.main.activity_face_choose.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Open so subclasses can reuse the flow; selectedFaceIndex and faceAdapter are protected so they
 * can read the current choice.
 */
open class FaceChooseActivity : BaseActivity(), View.OnClickListener {

    /**
     * Created in initFaceSelectView; until then every faceChooseView?. call in selectFace and
     * onClick does nothing.
     */
    private var faceChooseView: FaceChooseView? = null

    /**
     * Number of faces found by detection; when it is exactly 1, cancel closes the screen instead
     * of returning to the list.
     */
    private var faceCount = 0
    /**
     * Position in faceAdapter.data set by selectFace; while it is null, confirm returns without
     * saving.
     */
    protected var selectedFaceIndex: Int? = null
    protected var faceAdapter: FaceChooseAdapter? = null

    /**
     * The adapter starts with no data and is filled later by setNewInstance; tapping an item
     * passes its adapter position to selectFace.
     */
    private fun initFaceList() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rv_faces.layoutManager = layoutManager
        faceAdapter = FaceChooseAdapter(R.layout.rv_item_face_choose, null)
        rv_faces.adapter = faceAdapter
        faceAdapter?.setOnItemClickListener { _, _, position ->
            selectFace(position)
        }
    }

    /**
     * Shows the dialog when the stored time is 0 or more than one day (DateUtil.dayTimeMills(1))
     * old. For example, a stored value of 0 always shows it. Its cancel button leaves this screen
     * through onBackPressed.
     */
    private fun showFirstEnterTips() {
        val interval = DateUtil.dayTimeMills(1)
        if (System.currentTimeMillis() - SPUtil.getSP(
                "sp_first_enter_face_preview",
                0L
            ) > interval || SPUtil.getSP("sp_first_enter_face_preview", 0L) == 0L
        ) {
            UsingTipsDialog().apply {
                onButtonClick = {
                    if (it == R.id.tv_cancel) {
                        onBackPressed()
                    }
                }
            }.show(supportFragmentManager, "UsingTipsDialog")
        }
    }

    /**
     * Sends the image as Intent data and forwards clickPosition under "intent_click_position", as
     * openSketch and openQuickArtCartoon also do.
     */
    private fun openAnimStyle(uri: Uri) {
        val intent = Intent(this, ToolsAnimStyleActivity::class.java)
        intent.data = uri
        intent.putExtra(
            "intent_click_position",
            clickPosition
        )
        startActivity(intent)
    }

    private fun openQuickArtCartoon(imageUri: Uri) {
        val intent = Intent(this, QuickArtCartoonEditActivity::class.java)
        intent.data = imageUri
        intent.putExtra("intent_click_position", clickPosition)
        startActivity(intent)
    }

    /**
     * Reads the animate list on the IO dispatcher, then picks a template id on the main side. With
     * defaults "0" and "1", where the "1" entry has template_id " 7 ", the result is the trimmed
     * "7". An empty list, an all-"0" list, or a list with no "1" entry falls back to "1". After
     * starting DynamicCropActivity this screen closes.
     */
    private fun jumpToDynamicFace(uri: Uri) {
        lifecycleScope.launch {
            val dynamicList = withContext(Dispatchers.IO) {
                RemoteConfig.getInstance().getDynamicConfig().animatelist
            }

            // Use the template marked "1" unless every template is marked "0"
            val animId = if (dynamicList.isNotEmpty() && dynamicList.any { it.template.default != "0" }) {
                dynamicList.find {
                    it.template.default == "1"
                }?.template?.template_id?.trim() ?: "1"
            } else {
                "1"
            }
            DynamicCropActivity.start(this@FaceChooseActivity, animId, uri, clickPosition)
            onBackPressed()
        }
    }

    private fun openSketch(uri: Uri) {
        val intent = Intent(this, ToolsSketchActivity::class.java)
        intent.putExtra(
            "intent_click_position",
            clickPosition
        )
        intent.data = uri
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_face_choose)

        analysis(
            this,
            AnalyticsUtil.getFromAction(clickPosition),
            resToString(R.string.anal_pic_preview),
            resToString(R.string.anal_open)
        )

        launchWithLifecycle {
            // Any Throwable thrown during setup ends the activity, including the "bitmap is
            // invalid" exception from initFaceSelectView.
            try {
                showFirstEnterTips()
                iv_back.setOnClickListener(this@FaceChooseActivity)
                iv_choose_cancel.setOnClickListener(this@FaceChooseActivity)
                iv_choose_ok.setOnClickListener(this@FaceChooseActivity)

                initFaceList()
                initFaceSelectView()
            } catch (e: Throwable) {
                finish()
            }
        }
    }

    override fun onClick(v: View?) {
        // Returns without acting when ClickUtil.isFastDoubleClick flags this click; the check uses
        // the view id and 1000 as its interval argument.
        if (ClickUtil.isFastDoubleClick(v?.id!!, 1000)) {
            return
        }
        when (v?.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_choose_ok -> {
                analysis(
                    this,
                    AnalyticsUtil.getFromAction(clickPosition),
                    resToString(R.string.anal_pic_preview),
                    resToString(R.string.anal_confirm_btn_click)
                )
                // The selected index, its adapter item and that item's bitmap must all exist; if
                // any of them is null, the coroutine stops without saving or leaving.
                lifecycleScope.launch {
                    val index = selectedFaceIndex ?: return@launch
                    val faceBean = faceAdapter?.getItemOrNull(index) ?: return@launch
                    val dstBitmap = faceBean.bitmap ?: return@launch
                    withContext(Dispatchers.IO) {
                        // The session directory is created before its name is read, so the image
                        // goes under Project/<current session folder name> as "preview".
                        StoragePath.createSessionDir()
                        val project = File(StoragePath.currentDir).name
                        saveImageToInternalDirectory(
                            this@FaceChooseActivity,
                            "Project${File.separator}$project",
                            dstBitmap, "preview.png".replace(".png","")
                        )
                    }.let {
                        // The value returned by the IO block is the saved Uri or null; it drives
                        // both the success or failure event and the branch below.
                        if (it != null) {
                            analysis(
                                this@FaceChooseActivity,
                                AnalyticsUtil.getFromAction(clickPosition),
                                resToString(R.string.anal_pic_preview),
                                resToString(R.string.anal_processing_success)
                            )
                        } else {
                            analysis(
                                this@FaceChooseActivity,
                                AnalyticsUtil.getFromAction(clickPosition),
                                resToString(R.string.anal_pic_preview),
                                resToString(R.string.anal_processing_fail)
                            )
                        }
                        // Hand the saved face to the tool that opened this screen, or return it as the result
                        when (clickPosition) {
                            // When clickPosition is 10019, jumpToDynamicFace closes the screen
                            // itself after its config lookup. If the save failed, this branch
                            // closes the screen here instead.
                            10019 -> {
                                val uri = it
                                if (uri != null) {
                                    jumpToDynamicFace(uri)
                                } else {
                                    onBackPressed()
                                }
                            }
                            // When clickPosition is 10020, 10021 or 10022, the matching tool opens
                            // only if the save succeeded. This screen closes either way.
                            10020 -> {
                                val uri = it
                                if (uri != null) {
                                    openSketch(uri)
                                }
                                onBackPressed()
                            }
                            10021 -> {
                                val uri = it
                                if (uri != null) {
                                    openAnimStyle(uri)
                                }
                                onBackPressed()
                            }
                            10022 -> {
                                val uri = it
                                if (uri != null) {
                                    openQuickArtCartoon(uri)
                                }
                                onBackPressed()
                            }
                            else -> {
                                // For any other clickPosition, the caller gets RESULT_OK with the
                                // saved Uri as the Intent data.
                                val intent = Intent()
                                intent.data = it
                                setResult(Activity.RESULT_OK, intent)
                                onBackPressed()
                            }
                        }
                    }
                }
            }
            R.id.iv_choose_cancel -> {
                // With one face there is nothing else to choose, so cancel leaves the screen.
                // Otherwise it hides the confirm bar and shows the back button. It also empties
                // faceRect, resets the view's matrix and fit scale and redraws, so the whole
                // picture shows again.
                if (faceCount == 1) {
                    analysis(
                        this,
                        AnalyticsUtil.getFromAction(clickPosition),
                        resToString(R.string.anal_pic_preview),
                        resToString(R.string.anal_close_btn_click)
                    )
                    onBackPressed()
                } else {
                    cl_choose?.let { it.isVisible = false }
                    iv_back?.let { it.isVisible = true }
                    faceChooseView?.apply {
                        this.faceRect.setEmpty()
                        matrix.reset()
                        computeFitScale()
                        refresh()
                    }
                }
            }
            else -> {
            }
        }
    }

    /**
     * The index is stored before the bounds check, so an out-of-range position still changes
     * selectedFaceIndex but does not move the view or show the confirm bar.
     */
    private fun selectFace(index: Int) {
        selectedFaceIndex = index
        val faceList = faceAdapter?.data ?: return
        if (index >= faceList.size) return
        val faceRect = faceList[index].rect
        // The view highlights the chosen face using the rectangle that detection reported for it.
        faceChooseView?.setFaceRect(faceRect)
        cl_choose?.let { it.isVisible = true }
        iv_back?.let { it.isVisible = false }
    }

    /**
     * A running animation is always cancelled first. Showing restarts the saving animation and
     * reveals the overlay; hiding only removes the overlay.
     */
    private fun showLoading(loading: Boolean) {
        launchWithLifecycle {
            if (lav_loading?.isAnimating == true) {
                lav_loading?.cancelAnimation()
            }
            if (loading) {
                lav_loading?.setAnimation("anim/save_loading.json")
                lav_loading?.playAnimation()
                view_loading?.visibility = View.VISIBLE
            } else {
                view_loading?.visibility = View.GONE
            }
        }
    }

    /**
     * Runs inside the coroutine started in onCreate, so any exception it throws, including from
     * decoding or face detection, ends the activity there.
     */
    private suspend fun initFaceSelectView() {
        showLoading(true)
        val bitmap = withContext(Dispatchers.IO) {
            val uri = intent.data
            val decodeUri = BitmapUtil.decodeUri(this@FaceChooseActivity, uri)
            val width = decodeUri.width
            val height = decodeUri.height
            // Round the size up to a multiple of 8
            val widthT = width / 8 * 8 + if (width % 8 == 0) 0 else 8
            val heightT = height / 8 * 8 + if (height % 8 == 0) 0 else 8
            // For example, a 1001 x 600 image becomes 1001/8*8 + 8 = 1008 wide and stays 600 high.
            // Scaling uses no filtering.
            Bitmap.createScaledBitmap(decodeUri, widthT, heightT, false)
        } ?: throw Exception("bitmap is invalid")

        // The view is built in code and fills fl_container. It gets the bitmap and its size as
        // floats so it can work out its fit scale.
        faceChooseView = FaceChooseView(this@FaceChooseActivity)
        faceChooseView?.bitmap = bitmap
        faceChooseView?.bitmapWidth = bitmap.width.toFloat()
        faceChooseView?.bitmapHeight = bitmap.height.toFloat()
        fl_container.addView(faceChooseView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        // The pair's first part is the face list, which feeds both faceCount and the adapter. Its
        // second part chooses which tips dialog to show when no face is found.
        val listAndGoodPose = FaceUtil.faceDetect(bitmap)
        faceCount = listAndGoodPose.first.size
        faceAdapter?.setNewInstance(listAndGoodPose.first.toMutableList())

        when (faceCount) {
            0 -> {
                // When the flag is set, the dialog gets the p402 and p403 strings; otherwise it
                // uses the dialog's default content.
                val tipsDialog = if (listAndGoodPose.second) {
                    FaceTipsDialog.newInstance(getString(R.string.p402), getString(R.string.p403))
                } else {
                    FaceTipsDialog()
                }
                // Confirming the dialog finishes the activity, since there is no face to pick.
                tipsDialog.confirmListener = {
                    finish()
                }
                tipsDialog.show(supportFragmentManager, "FaceTipsDialog")
            }
            1 -> {
                // A single face is chosen automatically, so the user can confirm or cancel at once
                // without opening the list.
                selectFace(0)
                iv_back?.let { it.isVisible = false }
            }
            else -> {
                // With several faces, the list appears and nothing is selected until the user taps
                // an item.
                cl_faces?.let { it.isVisible = true }
            }
        }
        // The loading overlay is hidden only when setup gets this far.
        showLoading(false)
    }

}
