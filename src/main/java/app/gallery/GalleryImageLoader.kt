/*
 * Loads one page of MediaStore external images, filtered by folder paths and mime types, and emits
 * it as a list of GalleryImage. The selection joins a path clause from StrategyHolder.strategy
 * with one mime_type placeholder per type. From Android R on, the query passes limit and offset
 * through a Bundle; earlier versions append them to the sort-order string. Rows with no bucket
 * name are skipped. The page is emitted once and the stream completes, while a query exception
 * goes to onError instead.
 */
package app.gallery

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import app.media.path.StrategyHolder
import com.sysalor.common.util.FileUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.gallery.GalleryImage
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import timber.log.Timber

class GalleryImageLoader<T>(
    private val queryHelper: ImageQuery,
    private val relativePaths: Array<String>,
    private val mimeTypes: Array<String>,
    private val relativePathList: List<String>,
    private val pageSize: Int,
    private val pageIndex: Int
) : ObservableOnSubscribe<@JvmSuppressWildcards List<GalleryImage>> {

    override fun subscribe(
        it: ObservableEmitter<List<GalleryImage>>
    ) {
        val cr = App.getApp().contentResolver
        // A single empty path uses getVolumeName() as the clause. A single non-empty path, or
        // several paths, go through buildSelection.
        val pathSelection =
            when (relativePaths.size) {
                1 -> {
                    val device = relativePaths[0].ifEmpty {
                        ""
                    }
                    if (device.isNullOrEmpty()) {
                        StrategyHolder.strategy.getVolumeName()
                    } else {
                        StrategyHolder.strategy.buildSelection(arrayOf(device))
                    }
                }
                else -> {
                    StrategyHolder.strategy.buildSelection(relativePaths)
                }
            }
        var selection = "" + pathSelection + " and "
        var mimeSelection = ""
        // The placeholder count equals mimeTypes.size because mimeTypes is passed as the selection
        // arguments.
        for (mimeIndex in mimeTypes.indices) {
            mimeSelection += if (mimeIndex != mimeTypes.size - 1) {
                "mime_type =? or "
            } else {
                "mime_type =? "
            }
        }

        // With SD storage present, the joinPaths fragment over relativePathList sits between the
        // path clause and the parenthesised mime clause.
        selection = if (FileUtil.isSDExists()) {
            "$selection ${StrategyHolder.strategy.joinPaths(relativePathList)} and ($mimeSelection) "
        } else {
            "$selection($mimeSelection)"
        }
        val limit = pageSize
        // pageIndex is zero-based. For example, pageSize 40 and pageIndex 2 give offset 80, which
        // covers rows 81 to 120 by descending _id.
        val offset = pageIndex * pageSize
        val order = "_id desc limit $limit offset $offset"
        var cursor: Cursor? = null
        try {
            // From R on, limit and offset go in QUERY_ARG_SQL_LIMIT as text, for example "40
            // offset 80", alongside the SQL sort order and selection.
            cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val args = Bundle()
                args.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    ContentResolver.QUERY_SORT_DIRECTION_DESCENDING
                )
                args.putString(
                    ContentResolver.QUERY_ARG_SQL_LIMIT,
                    "$limit offset $offset"
                )
                args.putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "_id desc")
                args.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                args.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, mimeTypes)
                cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    queryHelper.projection.toTypedArray(),
                    args,
                    null
                )
            } else {
                // Before R, limit and offset ride in the sort-order string, for example "_id desc
                // limit 40 offset 80".
                cr.query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    queryHelper.projection.toTypedArray(),
                    selection,
                    mimeTypes,
                    order
                )
            }
        } catch (e: Exception) {
            it.onError(e)
            return
        }
        // A null cursor emits an empty list and completes.
        if (cursor == null) {
            it.onNext(ArrayList())
            it.onComplete()
            return
        }
        val items = ArrayList<GalleryImage>()
        while (cursor.moveToNext()) {
            val id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            val bucketName =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            // Skipped rows still use up the page, so a page can hold fewer than pageSize items.
            if (TextUtils.isEmpty(bucketName)) {
                continue
            }
            val time =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_MODIFIED))
            val mimeType = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.MIME_TYPE))
            val imageUri: Uri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                id
            )
            val size = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE))
            val width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
            val height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is not in the
            // cursor's projection.
            val displayName = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME))
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))
            // If building a GalleryImage fails, the path is logged and only that row is dropped.
            try {
                items.add(
                    GalleryImage(
                        imageUri,
                        time,
                        mimeType,
                        displayName,
                        width,
                        height,
                        path,
                        size,
                        bucketName,
                        itemType = GalleryImage.ITEM_TYPE_IMAGE
                    )
                )
            } catch (ex: Exception) {
                Timber.d(
                    "图片不存在 跳过该图片：%s",
                    path
                )
            }
        }
        // The cursor is closed after the loop, and the page is then emitted whole and followed by
        // completion.
        cursor.close()
        it.onNext(items)
        it.onComplete()
    }
}
