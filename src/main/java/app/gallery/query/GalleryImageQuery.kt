/*
 * Loads one page of external-storage media from MediaStore and emits it as a single list of
 * GalleryImage. The selection is built from a PathStrategy path clause, an optional joined-path
 * clause and one MIME placeholder per type. The cursor is read newest id first and each row
 * becomes a GalleryImage. If the query throws, the emitter gets an error instead of a list.
 */
package app.gallery.query

import android.content.ContentResolver
import android.content.ContentUris
import android.database.Cursor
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

/**
 * mimeTypes sets the placeholder count and is also bound as the selection args, in order.
 * pageIndex is zero-based, because the offset is pageSize times pageIndex.
 */
class GalleryImageQuery<T>(
    private val relativePaths: Array<String>,
    private val mimeTypes: Array<String>,
    private val relativePathList: List<String>,
    private val pageSize: Int,
    private val pageIndex: Int
) : ObservableOnSubscribe<List<GalleryImage>> {

    override fun subscribe(emitter: ObservableEmitter<List<GalleryImage>>) {
        val context = App.holder.get()
        val cr = context.contentResolver

        //构建like语句，匹配选中的相册路径
        var pathsSelection = when {
            // A lone empty path uses getVolumeName; any other input, including several paths, goes
            // through buildSelection.
            relativePaths.size == 1 -> {
                if (TextUtils.isEmpty(relativePaths[0])) {
                    StrategyHolder.strategy.getVolumeName()
                } else {
                    StrategyHolder.strategy.buildSelection(relativePaths)
                }
            }
            else -> {
                StrategyHolder.strategy.buildSelection(relativePaths)
            }
        }

        pathsSelection = pathsSelection + " and "

        var mimeTypeSelection = ""
        // Each type adds one placeholder joined by or, so two types give 'mime_type =? or
        // mime_type =? '. This matches the args bound below one for one.
        for (i in mimeTypes.indices) {
            mimeTypeSelection = if (i != mimeTypes.size - 1) {
                mimeTypeSelection + "${MediaStore.Files.FileColumns.MIME_TYPE} =? or "
            } else {
                mimeTypeSelection + "${MediaStore.Files.FileColumns.MIME_TYPE} =? "
            }
        }

        // pathsSelection already ends in ' and ', so the clauses chain directly. The joined-path
        // clause is included only when FileUtil reports an SD card.
        val selection: String = if (FileUtil.isSDExists()) {
            "$pathsSelection ${StrategyHolder.strategy.joinPaths(relativePathList)} and ($mimeTypeSelection) "
        } else {
            "$pathsSelection($mimeTypeSelection)"
        }

        //构建排序SortOrder
        val projection = MediaQueryConstants.projectionColumns.toTypedArray()
        // Used only before Android R, where the limit rides on the sort order: pageSize 30 and
        // pageIndex 2 give '_id desc limit 30 offset 60'.
        val sortLimitOrder =
            "${MediaStore.Files.FileColumns._ID} desc limit " + pageSize + " offset " + pageSize * pageIndex

        val c: Cursor?
        try {
            c = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // From Android R the same page goes into a query Bundle: the sort is given as a
                // column and direction plus raw SQL, and the limit string is '30 offset 60'.
                val bundle = Bundle().apply {
                    putStringArray(
                        ContentResolver.QUERY_ARG_SORT_COLUMNS,
                        arrayOf(MediaStore.Files.FileColumns._ID)
                    )
                    putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ContentResolver.QUERY_SORT_DIRECTION_DESCENDING)
                    putString("android:query-arg-sql-limit", "$pageSize offset ${pageSize * pageIndex}")
                    putString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER, "${MediaStore.Files.FileColumns._ID} desc")
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, mimeTypes)
                }
                cr.query(MediaStore.Files.getContentUri("external"), projection, bundle, null)
            } else {
                val selectionArgs = mimeTypes
                cr.query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, sortLimitOrder)
            }
        } catch (e: Exception) {
            emitter.onError(e)
            return
        }

        // A null cursor counts as no results: an empty list is emitted, then completion.
        if (c == null) {
            emitter.onNext(mutableListOf())
            emitter.onComplete()
            return
        }

        val images = mutableListOf<GalleryImage>()
        while (c.moveToNext()) {
            val id = c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns._ID))
            val bucketDisplayName = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.BUCKET_DISPLAY_NAME))

            // Rows with no bucket name are skipped before any other column is read.
            if (TextUtils.isEmpty(bucketDisplayName)) {
                continue
            }

            val dateModified = c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns.DATE_MODIFIED))
            val mimeType = c.getString(c.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE))
            val uri = when {
                mimeType.startsWith("video/") -> {
                    ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id)
                }
                else -> {
                    ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                }
            }

            val size = c.getLong(c.getColumnIndex(MediaStore.Files.FileColumns.SIZE))
            val width = c.getInt(c.getColumnIndex(MediaStore.Files.FileColumns.WIDTH))
            val height = c.getInt(c.getColumnIndex(MediaStore.Files.FileColumns.HEIGHT))
            // getColumnIndexOrThrow sits outside the per-row try, so a missing column aborts the
            // whole page rather than one row.
            val displayName = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME))
            val path = c.getString(c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA))
            try {

                // 1 for photos, 2 for mp4 videos
                var type = GalleryImage.ITEM_TYPE_IMAGE
                // Only video/mp4 changes the type. Any other video MIME type keeps the image type
                // but still gets a Video URI.
                if ("video/mp4" == mimeType) {
                    type = GalleryImage.ITEM_TYPE_VIDEO
                }

                val image = GalleryImage(
                    uri, dateModified, mimeType, displayName, width, height, path,
                    size, bucketDisplayName, false, false, type
                )
                images.add(image)
            } catch (e: Exception) {
                Timber.d("视频不存在 跳过该视频：%s", path)
            }
        }
        c.close()

        emitter.onNext(images)
        emitter.onComplete()
    }
}
