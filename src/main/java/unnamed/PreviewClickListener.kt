/*
 * Handles clicks on a preview screen, choosing the work by the integer action code given at
 * construction: 0 goes back, 1 collects the image's media-store details and opens the works info
 * screen, 2 shares the image through a system chooser, and 3 passes the image to
 * BitmapUtils.openImage. Every branch casts host to PreviewActivity and reads its imageUri, so
 * host must be that activity. Any other action code does nothing.
 */
package unnamed

import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import app.gallery.ImageQuery
import com.sysalor.common.util.ClickUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.ui.activity.PreviewActivity
import com.sysalor.faceplus.ui.activity.works.WorksInfoActivity
import util.image.BitmapUtils

class PreviewClickListener(val action: Int, val host: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                // Clicks that ClickUtil.isFastDoubleClick flags for this view id within the 1000L
                // window are dropped, so a quick repeat does not call onBackPressed twice.
                if (!ClickUtil.isFastDoubleClick(view.id, 1000L)) {
                    (host as PreviewActivity).onBackPressed()
                }
            }
            1 -> {
                // info
                val activity = host as PreviewActivity
                // With no image URI, nothing is queried and no info screen opens.
                val uri = activity.imageUri ?: return

                var name = ""

                // Each detail below comes from its own query on the same URI with the ImageQuery
                // projection, always reading only the first row.
                uri.run {
                    val imageQuery = ImageQuery.getInstance()
                    try {
                        val contentResolver = App.holder.getApp().contentResolver
                        val cursor =
                            contentResolver.query(this, imageQuery.projection.toTypedArray(), null, null, null)
                        cursor?.run {
                            // The result of moveToFirst is not checked here, so an empty cursor
                            // makes getString throw; the outer catch then leaves name as "". The
                            // finally block closes the cursor either way.
                            try {
                                moveToFirst()
                                name = getString(getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME)) ?: ""
                            } finally {
                                close()
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure, including a column missing from the projection, which makes
                        // getColumnIndexOrThrow throw, falls back to an empty name.
                        name = ""
                    }
                }

                var mimeType = ""
                uri.run {
                    val imageQuery = ImageQuery.getInstance()
                    val contentResolver = App.holder.getApp().contentResolver
                    val cursor =
                        contentResolver.query(this, imageQuery.projection.toTypedArray(), null, null, null)
                    cursor?.run {
                        // With no row, mimeType keeps its "" default. This block has no try/catch,
                        // so an exception from the query or column lookup leaves onClick.
                        if (moveToFirst()) mimeType = getString(getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)) ?: ""
                        close()
                    }
                }


                var folderName = ""
                uri.run {
                    val imageQuery = ImageQuery.getInstance()
                    val contentResolver = App.holder.getApp().contentResolver
                    val cursor =
                        contentResolver.query(this, imageQuery.projection.toTypedArray(), null, null, null)
                    cursor?.run {
                        // Unlike the other text fields, this uses getColumnIndex rather than
                        // getColumnIndexOrThrow.
                        if (moveToFirst()) folderName =
                            getString(getColumnIndex(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)) ?: ""
                        close()
                    }
                }


                var dateModified = 0L
                uri.run {
                    val imageQuery = ImageQuery.getInstance()
                    val contentResolver = App.holder.getApp().contentResolver
                    val cursor =
                        contentResolver.query(this, imageQuery.projection.toTypedArray(), null, null, null)
                    cursor?.run {
                        // With no row, dateModified stays 0L. The same default-on-empty rule holds
                        // for size, width and height below.
                        if (moveToFirst()) dateModified = getLong(getColumnIndex(MediaStore.MediaColumns.DATE_MODIFIED))
                        close()
                    }
                }

                var size = 0L
                uri.run {
                    val imageQuery = ImageQuery.getInstance()
                    val contentResolver = App.holder.getApp().contentResolver
                    val cursor =
                        contentResolver.query(this, imageQuery.projection.toTypedArray(), null, null, null)
                    cursor?.run {
                        if (moveToFirst()) size = getLong(getColumnIndex(MediaStore.MediaColumns.SIZE))
                        close()
                    }
                }

                var width = 0
                uri.run {
                    val imageQuery = ImageQuery.getInstance()
                    val contentResolver = App.holder.getApp().contentResolver
                    val cursor =
                        contentResolver.query(this, imageQuery.projection.toTypedArray(), null, null, null)
                    cursor?.run {
                        if (moveToFirst()) width = getInt(getColumnIndex(MediaStore.MediaColumns.WIDTH))
                        close()
                    }
                }

                var height = 0
                uri.run {
                    val imageQuery = ImageQuery.getInstance()
                    val contentResolver = App.holder.getApp().contentResolver
                    val cursor =
                        contentResolver.query(this, imageQuery.projection.toTypedArray(), null, null, null)
                    cursor?.run {
                        if (moveToFirst()) height = getInt(getColumnIndex(MediaStore.MediaColumns.HEIGHT))
                        close()
                    }
                }

                var path = ""
                uri.run {
                    val imageQuery = ImageQuery.getInstance()
                    if (!TextUtils.isEmpty(this.authority)) {
                        val contentResolver = App.holder.getApp().contentResolver
                        val cursor =
                            contentResolver.query(
                                this,
                                imageQuery.projection.toTypedArray(),
                                null,
                                null,
                                null
                            )
                        cursor?.run {
                            if (moveToFirst()) {
                                path = getString(getColumnIndex(MediaStore.MediaColumns.DATA)) ?: ""
                                // These reads are not stored, so they do not change any value
                                // passed on.
                                getLong(getColumnIndex(MediaStore.MediaColumns.SIZE))
                                getInt(getColumnIndex(MediaStore.MediaColumns.WIDTH))
                                getInt(getColumnIndex(MediaStore.MediaColumns.HEIGHT))
                            }
                            close()
                        }

                    } else {
                        path = this.path ?: ""
                    }
                }
                // The values go on in the order WorksInfoActivity.start takes them. Any field
                // whose lookup found no row is passed as its default: "" for text, 0 for numbers.
                WorksInfoActivity.start(
                    activity,
                    name,
                    mimeType,
                    folderName,
                    dateModified,
                    width,
                    height,
                    size,
                    path
                )
            }
            2 -> {
                // share
                val preview = host as PreviewActivity
                val mimeType = preview.mimeType
                val uri = preview.imageUri

                // A null imageUri throws at this line, outside the try below, so that exception is
                // not caught here.
                val list = arrayListOf(uri!!)
                try {
                    val intent = Intent()
                    intent.action = Intent.ACTION_SEND
                    // The list always holds exactly one URI, so only the single-item ACTION_SEND
                    // path with one EXTRA_STREAM is taken.
                    if (list.size > 1) {
                        intent.action = Intent.ACTION_SEND_MULTIPLE
                        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, list)
                    } else {
                        intent.putExtra(Intent.EXTRA_STREAM, list[0])
                    }
                    // NEW_TASK is set on the inner intent and again on the chooser intent built
                    // from it.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    intent.type = mimeType
                    val shareIntent =
                        Intent.createChooser(intent, "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    preview.startActivity(shareIntent)
                } catch (e: Throwable) {
                    // Any failure while building or starting the chooser is printed and swallowed,
                    // so the click ends quietly.
                    e.printStackTrace()
                }
                // This flips the flag whether or not the chooser started.
                preview.isFirstResume = !preview.isFirstResume
            }
            3 -> {
                val activity = host as PreviewActivity
                // The activity and its imageUri, which may be null, go to BitmapUtils.openImage
                // unchecked.
                BitmapUtils.openImage(activity, activity.imageUri)
            }
        }
    }
}
