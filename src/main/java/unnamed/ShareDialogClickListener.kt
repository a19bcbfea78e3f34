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
 * One listener class serves several buttons. kind picks the branch, and action must be a
 * ToolsShareDialog or the cast in every branch throws ClassCastException.
 */
class ShareDialogClickListener(
    @JvmField val kind: Int,
    @JvmField val action: Any
) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        // Any kind outside 0..6 throws when clicked.
        when (this.kind) {
            0 -> {
                val action2 = this.action as ToolsShareDialog
                action2.dismiss()
            }
            1 -> {
                val action4 = this.action as ToolsShareDialog
                val uri = action4.imageUri
                // With no imageUri nothing is shared, but the dialog is still dismissed.
                // requireContext throws if the dialog has no context.
                uri?.let { uri ->
                    action4.requireContext().let { context ->
                        try {
                            val intent = Intent("android.intent.action.SEND")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            // The same flag is set on the share intent and again on the chooser
                            // that wraps it.
                            intent.setFlags(268435456)
                            intent.setType("video/*")
                            context.startActivity(
                                Intent.createChooser(intent, "").addFlags(
                                    268435456
                                )
                            )
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                }
                // Analytics are sent only while the dialog still has a context. Kind 1 logs after
                // attempting the share, and kind 3 logs before it.
                val dialogContext = (action as ToolsShareDialog).context
                if (dialogContext != null) {
                    analysis(
                        dialogContext,
                        AnalyticsUtil.getFromAction(action.clickPos),
                        R.string.anal_export.resToString(),
                        R.string.anal_share.resToString(),
                        R.string.anal_click.resToString()
                    )
                }
                // Dismissed whether or not the share started.
                action.dismiss()
            }
            2 -> {
                val action3 = this.action as ToolsShareDialog
                val uri2 = action3.imageUri
                uri2?.let { uri ->
                    action3.requireContext().let { context ->
                        try {
                            val intent2 = Intent("android.intent.action.SEND")
                            intent2.putExtra("android.intent.extra.STREAM", uri)
                            intent2.setFlags(268435456)
                            intent2.setType("video/*")
                            context.startActivity(
                                Intent.createChooser(intent2, "").addFlags(
                                    268435456
                                )
                            )
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                }
                action3.dismiss()
            }
            3 -> {
                val action = this.action as ToolsShareDialog
                val context = action.context
                if (context != null) {
                    analysis(
                        context,
                        AnalyticsUtil.getFromAction(action.clickPos),
                        R.string.anal_export.resToString(),
                        R.string.anal_share.resToString(),
                        R.string.anal_click.resToString()
                    )
                }
                val action8 = action
                val uri = action8.imageUri
                uri?.let { uri ->
                    action8.requireContext().let { context ->
                        try {
                            val intent = Intent("android.intent.action.SEND")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            intent.setFlags(268435456)
                            // Same flow as kind 1, but with the image MIME type and analytics sent
                            // first.
                            intent.setType("image/*")
                            context.startActivity(
                                Intent.createChooser(intent, "").addFlags(
                                    268435456
                                )
                            )
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                }
                action.dismiss()
            }
            4 -> {
                val action6 = this.action as ToolsShareDialog
                val uri5 = action6.imageUri
                uri5?.let { uri ->
                    action6.requireContext().let { context ->
                        try {
                            val intent = Intent("android.intent.action.SEND")
                            intent.putExtra("android.intent.extra.STREAM", uri)
                            intent.setFlags(268435456)
                            intent.setType("image/*")
                            context.startActivity(
                                Intent.createChooser(intent, "").addFlags(
                                    268435456
                                )
                            )
                        } catch (throwable: Throwable) {
                            throwable.printStackTrace()
                        }
                    }
                }
                action6.dismiss()
            }
            // Kinds 5 and 6 pass the uri and host activity to BitmapUtils.openImage instead of building a share
            // intent. requireActivity throws when there is no host activity.
            5 -> {
                val action5 = this.action as ToolsShareDialog
                val uri6 = action5.imageUri
                if (uri6 != null) {
                    val requireActivity = action5.requireActivity()
                    BitmapUtils.openImage(requireActivity, uri6)
                }
                // Dismissed even when imageUri is null.
                action5.dismiss()
            }
            6 -> {
                val action7 = this.action as ToolsShareDialog
                val uri7 = action7.imageUri
                if (uri7 != null) {
                    val requireActivity2 = action7.requireActivity()
                    BitmapUtils.openImage(requireActivity2, uri7)
                }
                action7.dismiss()
            }
            else -> throw NullPointerException()
        }
    }
}
