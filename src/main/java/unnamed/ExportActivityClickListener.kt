/*
 * Handles the share buttons of an ExportActivity, choosing behavior by the integer kind given at
 * construction. Kinds 0 and 1 hand the activity's single media uri and mime type to
 * ImageShareHelper for one fixed package, log an analytics event, and toggle ratingPending only if
 * the helper reports success. Kind 2 logs first, then opens the system share chooser and toggles
 * ratingPending whatever the outcome. Each branch first checks ClickUtil.isFastDoubleClick for the
 * clicked view id, and any other kind throws NullPointerException.
 */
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
 * action must be an ExportActivity for kinds 0 to 2; it is cast inside each branch, so a wrong
 * type fails with ClassCastException only when the view is clicked.
 */
class ExportActivityClickListener(
    @JvmField val kind: Int,
    @JvmField val action: Any
) :
    View.OnClickListener {

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                // The branch does nothing when isFastDoubleClick returns true for this view id
                // with 1000L.
                if (!ClickUtil.isFastDoubleClick(view.id, 1000L)) {
                    val activity = this.action as ExportActivity
                    // mediaUri is force-unwrapped, so a null uri throws before the share call and
                    // before analytics are logged.
                    val shared = ImageShareHelper.shareImagesToPackage(
                        activity,
                        "com.facebook.katana",
                        activity.mimeType,
                        activity.mediaUri!!
                    )
                    analysis(
                        activity,
                        AnalyticsUtil.getFromAction(activity.clickPosition),
                        R.string.anal_export.resToString(),
                        "Facebook",
                        R.string.anal_click.resToString()
                    )
                    // ratingPending is flipped rather than set, so two successful shares bring it
                    // back to its first value.
                    if (shared) {
                        activity.ratingPending = !activity.ratingPending
                    }
                }
            }
            1 -> {
                if (!ClickUtil.isFastDoubleClick(view.id, 1000L)) {
                    val activity = this.action as ExportActivity
                    val shared = ImageShareHelper.shareImagesToPackage(
                        activity,
                        "com.instagram.android",
                        activity.mimeType,
                        activity.mediaUri!!
                    )
                    analysis(
                        activity,
                        AnalyticsUtil.getFromAction(activity.clickPosition),
                        R.string.anal_export.resToString(),
                        "Instagram",
                        R.string.anal_click.resToString()
                    )
                    if (shared) {
                        activity.ratingPending = !activity.ratingPending
                    }
                }
            }
            2 -> {
                if (!ClickUtil.isFastDoubleClick(view.id, 1000L)) {
                    val activity = this.action as ExportActivity
                    analysis(
                        activity,
                        AnalyticsUtil.getFromAction(activity.clickPosition),
                        R.string.anal_export.resToString(),
                        "更多",
                        R.string.anal_click.resToString()
                    )
                    val type = activity.mimeType
                    val imageUris = arrayListOf(activity.mediaUri!!)
                    // Building and starting the intent sit in one try; any throwable is printed
                    // and dropped, so onClick returns normally.
                    try {
                        val intent = Intent("android.intent.action.SEND")
                        if (imageUris.size > 1) {
                            intent.setAction("android.intent.action.SEND_MULTIPLE")
                            intent.putParcelableArrayListExtra("android.intent.extra.STREAM", imageUris)
                        } else {
                            // With one uri the stream extra is a single Parcelable rather than a
                            // list.
                            intent.putExtra("android.intent.extra.STREAM", imageUris[0])
                        }
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.setType(type)
                        activity.startActivity(
                            Intent.createChooser(intent, "").addFlags(
                                Intent.FLAG_ACTIVITY_NEW_TASK
                            )
                        )
                    } catch (throwable: Throwable) {
                        throwable.printStackTrace()
                    }
                    // Toggled even when the chooser failed to start, unlike kinds 0 and 1, which
                    // toggle only on reported success.
                    activity.ratingPending = !activity.ratingPending
                }
            }
            else -> throw NullPointerException()
        }
    }
}
