package unnamed

import android.content.Intent
import android.view.View

import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.ClickUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.ui.activity.ExportActivity
import com.hilyfux.gles.R

import app.share.ImageShareHelper

/**
 * kind selects which share target a button uses, and action must be an ExportActivity.
 */
class ExportActivityClickListener(
    @JvmField val kind: Int,
    @JvmField val action: Any
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                val vid = view.id
                // The whole branch is skipped when ClickUtil.isFastDoubleClick reports a repeat
                // click on this view id within the 1000 ms window.
                if (!ClickUtil.isFastDoubleClick(vid.toInt(), 1000L)) {
                    val action5 = this.action as ExportActivity
                    // mediaUri!! throws NullPointerException when no media is set, before any
                    // analytics are logged.
                    val shared = ImageShareHelper.shareImagesToPackage(
                        action5,
                        "com.facebook.katana",
                        action5.mimeType,
                        action5.mediaUri!!
                    )
                    analysis(
                        action5,
                        AnalyticsUtil.getFromAction(action5.clickPosition),
                        R.string.anal_export.resToString(),
                        "Facebook",
                        R.string.anal_click.resToString()
                    )
                    // ratingPending is toggled rather than set, so two successful shares return it
                    // to its former value, for example false, then true, then false.
                    if (shared) {
                        action5.ratingPending = !action5.ratingPending
                    }
                }
            }
            1 -> {
                val vid = view.id
                if (!ClickUtil.isFastDoubleClick(vid.toInt(), 1000L)) {
                    val action3 = this.action as ExportActivity
                    val shared = ImageShareHelper.shareImagesToPackage(
                        action3,
                        "com.instagram.android",
                        action3.mimeType,
                        action3.mediaUri!!
                    )
                    analysis(
                        action3,
                        AnalyticsUtil.getFromAction(action3.clickPosition),
                        R.string.anal_export.resToString(),
                        "Instagram",
                        R.string.anal_click.resToString()
                    )
                    if (shared) {
                        action3.ratingPending = !action3.ratingPending
                    }
                }
            }
            2 -> {
                val vid = view.id
                if (!ClickUtil.isFastDoubleClick(vid.toInt(), 1000L)) {
                    val action4 = this.action as ExportActivity
                    // Here analytics are logged before the share, whereas kinds 0 and 1 log after
                    // it.
                    analysis(
                        action4,
                        AnalyticsUtil.getFromAction(action4.clickPosition),
                        R.string.anal_export.resToString(),
                        "更多",
                        R.string.anal_click.resToString()
                    )
                    val type = action4.mimeType
                    val imageUris = arrayListOf(action4.mediaUri!!)
                    try {
                        val intent = Intent("android.intent.action.SEND")
                        // More than one uri switches the intent to SEND_MULTIPLE with a list
                        // extra. A single uri goes as a plain stream extra.
                        if (imageUris.size > 1) {
                            intent.setAction("android.intent.action.SEND_MULTIPLE")
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris)
                        } else {
                            intent.putExtra("android.intent.extra.STREAM", imageUris[0])
                        }
                        intent.setFlags(268435456)
                        intent.setType(type)
                        action4.startActivity(
                            Intent.createChooser(intent, "").addFlags(
                                268435456
                            )
                        )
                    } catch (throwable: Throwable) {
                        // Chooser failures are printed and swallowed, so the toggle below still
                        // runs.
                        throwable.printStackTrace()
                    }
                    // The toggle happens even if the chooser failed to start, unlike kinds 0 and
                    // 1, where it depends on shared.
                    action4.ratingPending = !action4.ratingPending
                }
            }
            else -> throw NullPointerException()
        }
    }
}
