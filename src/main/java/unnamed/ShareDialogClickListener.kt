package unnamed

import android.content.Intent
import android.view.View

import com.sysalor.common.analytics.analysis
import com.sysalor.common.util.AnalyticsUtil
import com.sysalor.common.util.resToString
import com.sysalor.faceplus.ui.dialog.ToolsShareDialog
import com.hilyfux.gles.R

import util.image.BitmapUtils

/**
 * action is cast to ToolsShareDialog in each branch, so any other type fails with
 * ClassCastException at click time.
 */
class ShareDialogClickListener(
    @JvmField val kind: Int,
    @JvmField val action: Any
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        when (this.kind) {
            0 -> {
                val dialog = this.action as ToolsShareDialog
                dialog.dismiss()
            }
            1 -> {
                val dialog = this.action as ToolsShareDialog
                val uri = dialog.imageUri
                // A null imageUri skips the share, yet the branch still logs analytics and
                // dismisses; with no uri and a context present, kind 1 logs one event and closes
                // the dialog without a chooser. requireContext is called outside the try, so if it
                // throws, the exception leaves onClick before analytics and dismiss.
                uri?.let { uri ->
                    dialog.requireContext().let { context ->
                        try {
                            val intent = Intent("android.intent.action.SEND")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setType("video/*")
                            // The chooser itself also carries FLAG_ACTIVITY_NEW_TASK, which
                            // Android needs when an activity is started from a context that is not
                            // an activity.
                            context.startActivity(
                                Intent.createChooser(intent, "").addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                        } catch (throwable: Throwable) {
                            // Only throwables from building or starting the intent are caught
                            // here; they are printed and dropped, so the code after the let still
                            // runs.
                            throwable.printStackTrace()
                        }
                    }
                }
                // Analytics reads the nullable context instead of requireContext, so a detached
                // dialog skips the event rather than throwing.
                val dialogContext = dialog.context
                if (dialogContext != null) {
                    analysis(
                        dialogContext,
                        AnalyticsUtil.getFromAction(dialog.clickPos),
                        R.string.anal_export.resToString(),
                        R.string.anal_share.resToString(),
                        R.string.anal_click.resToString()
                    )
                }
                // Dismiss runs after the share attempt and analytics, whether or not a uri was
                // present.
                dialog.dismiss()
            }
            2 -> {
                val dialog = this.action as ToolsShareDialog
                val imageUri = dialog.imageUri
                imageUri?.let { uri ->
                    dialog.requireContext().let { context ->
                        try {
                            val intent = Intent("android.intent.action.SEND")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setType("video/*")
                            context.startActivity(
                                Intent.createChooser(intent, "").addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                }
                // Kind 2 matches kind 1 without the analytics event.
                dialog.dismiss()
            }
            3 -> {
                val dialog = this.action as ToolsShareDialog
                val context = dialog.context
                if (context != null) {
                    // Here the event is logged before the share is attempted, so it is recorded
                    // even if requireContext later throws.
                    analysis(
                        context,
                        AnalyticsUtil.getFromAction(dialog.clickPos),
                        R.string.anal_export.resToString(),
                        R.string.anal_share.resToString(),
                        R.string.anal_click.resToString()
                    )
                }
                val uri = dialog.imageUri
                uri?.let { uri ->
                    dialog.requireContext().let { context ->
                        try {
                            val intent = Intent("android.intent.action.SEND")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setType("image/*")
                            context.startActivity(
                                Intent.createChooser(intent, "").addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                }
                dialog.dismiss()
            }
            // Kind 4 matches kind 3 without the analytics event.
            4 -> {
                val dialog = this.action as ToolsShareDialog
                val imageUri = dialog.imageUri
                imageUri?.let { uri ->
                    dialog.requireContext().let { context ->
                        try {
                            val intent = Intent("android.intent.action.SEND")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            intent.setType("image/*")
                            context.startActivity(
                                Intent.createChooser(intent, "").addFlags(
                                    Intent.FLAG_ACTIVITY_NEW_TASK
                                )
                            )
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                }
                dialog.dismiss()
            }
            // Kinds 5 and 6 pass the uri and host activity to BitmapUtils.openImage instead of building a share
            // intent. requireActivity throws when there is no host activity.
            5 -> {
                val dialog = this.action as ToolsShareDialog
                val imageUri = dialog.imageUri
                if (imageUri != null) {
                    val activity = dialog.requireActivity()
                    BitmapUtils.openImage(activity, imageUri)
                }
                // The dialog is dismissed even when there was no uri to open.
                dialog.dismiss()
            }
            6 -> {
                val dialog = this.action as ToolsShareDialog
                val imageUri = dialog.imageUri
                if (imageUri != null) {
                    val activity = dialog.requireActivity()
                    BitmapUtils.openImage(activity, imageUri)
                }
                dialog.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
