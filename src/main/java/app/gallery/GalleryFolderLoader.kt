/*
 * Queries MediaStore external images once per subscription and groups the rows into GalleryFolder
 * entries keyed by relative path, or by parent directory before Android Q. Each new folder takes
 * its image count from queryHelper for its bucket id. A path seen again under another bucket id
 * adds that bucket's count once. Folders are sorted by count, largest first. Then an "all" entry
 * holding the sum of every count is put first, and the whole list goes out in one onNext.
 */
package app.gallery

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import app.media.path.StrategyHolder
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.ListUtil
import com.sysalor.faceplus.App
import com.sysalor.faceplus.bean.gallery.GalleryFolder
import com.hilyfux.gles.R
import java.io.File
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import java.util.Comparator

class GalleryFolderLoader<T>(
    private val queryHelper: ImageQuery,
) : ObservableOnSubscribe<List<GalleryFolder>> {
    override fun subscribe(
        emitter: ObservableEmitter<List<GalleryFolder>>,
    ) {
        // Keyed by relative path, so each path yields exactly one folder whatever its bucket ids.
        val folderMap: MutableMap<String, GalleryFolder?> =
            LinkedHashMap()
        // Bucket id to relative path, so that each bucket's count is added at most once.
        val folderIdMap: MutableMap<String, String> = HashMap()
        val allImageFolders: MutableList<GalleryFolder> = ArrayList()
        val projection = arrayListOf(
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.SIZE
        )
        // The RELATIVE_PATH column exists only from Q on, so it is requested under the same
        // version check the row loop uses to read it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            projection.add(MediaStore.Images.Media.RELATIVE_PATH)
        }
        var selection = ""
        val selectionArgs = ImageQuery.IMAGE_MIME_TYPES
        // One placeholder per mime type, joined with or. For example, three types give "mime_type
        // =? or mime_type =? or mime_type =? ", which lines up one to one with selectionArgs.
        for (index in selectionArgs.indices) {
            selection = selection + if (index != selectionArgs.size - 1) {
                "mime_type =? or "
            } else {
                "mime_type =? "
            }
        }

        // With SD storage present, the parenthesised mime clause is joined with the joinPaths
        // fragment and a SIZE > 0 filter. Otherwise only the parenthesised mime clause is used.
        selection = if (FileUtil.isSDExists()) {
            buildString {
                append(" ")
                append(StrategyHolder.strategy.joinPaths(listOf("Android/Data/")))
                append(" and (")
                append(selection)
                append(") and ")
                append(MediaStore.Images.Media.SIZE)
                append(" >0 ")
            }
        } else {
            "($selection)"
        }
        // Rows come by _ID descending, so the first row seen for a path has its highest _ID, and
        // that image's uri becomes the folder's uri.
        val cursor = App.getApp().contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection.toTypedArray(),
            selection,
            selectionArgs,
            MediaStore.Images.Media._ID + " DESC "
        )
        // A null cursor emits an empty folder list.
        if (cursor == null) {
            emitter.onNext(ArrayList())
            return
        }
        while (cursor.moveToNext()) {
            val bucketId =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID))
            var imageId =
                cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID))
            var folderName =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME))
            val mediaUri: Uri = ContentUris.withAppendedId(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                imageId
            )
            val path =
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
            val relativePath = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.RELATIVE_PATH))
            } else {
                File(path).parent
            }
            // The first row of a path creates the folder. Its count comes from a per-bucket query,
            // not from counting cursor rows.
            if (!folderMap.containsKey(relativePath)) {
                val folder: GalleryFolder = GalleryFolder()
                folder.count =
                    queryHelper.countImagesInBucket(
                        App.getApp(),
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        bucketId
                    )
                // A null or empty bucket name is stored as an empty string.
                if (folderName.isNullOrEmpty()) {
                    folderName = ""
                }
                folder.name = folderName
                folder.uri = mediaUri
                folder.bucketId = bucketId
                folder.parentPath = relativePath
                folder.relativePath = relativePath
                folderMap[relativePath] = folder
                /*记录bucketId对应的文件夹路径，用于识别同一文件夹路径对应不同bucketId的特殊情况*/
                folderIdMap[bucketId] = relativePath
                allImageFolders.add(folder)
            } else {
                val curFolder = folderMap[relativePath]
                // Same path under a different, unseen bucket id adds that bucket's count. For
                // example, bucket A with 5 and then bucket B with 3 gives the folder 8.
                if (curFolder != null && curFolder.bucketId != bucketId) {
                    if (!folderIdMap.containsKey(bucketId)) {
                        /*特殊情况，追加文件夹里面的数量*/
                        folderIdMap[bucketId] = relativePath
                        val count = curFolder.count
                        curFolder.count = count + queryHelper.countImagesInBucket(
                            App.getApp(),
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            bucketId
                        )
                    }
                }
            }
        }
        // Sorting happens before the "all" entry is inserted, so index 0 is the folder with the
        // most images.
        allImageFolders.sortWith(FolderCountComparator.instance)
        cursor.close()
        var totalImageCount = 0
        for (folder in allImageFolders) {
            totalImageCount += folder.count
        }
        val allImageFolder = GalleryFolder()
        allImageFolder.name = App.getApp().getString(R.string.app_all)
        allImageFolder.parentPath = ""
        allImageFolder.relativePath = ""
        allImageFolder.count = totalImageCount
        // With no folders, the "all" entry keeps a count of 0 and gets no uri.
        if (!ListUtil.isEmpty(allImageFolders)) {
            allImageFolder.uri = allImageFolders[0].uri
        }

        allImageFolders.add(0, allImageFolder)
        emitter.onNext(allImageFolders)
    }

    private class FolderCountComparator : Comparator<GalleryFolder> {
        override fun compare(lhs: GalleryFolder, rhs: GalleryFolder): Int {
            // rhs minus lhs gives descending order. For example, lhs 3 and rhs 10 compare to 7, so
            // the folder with 10 sorts first.
            return rhs.count - lhs.count
        }

        companion object {
            val instance: GalleryFolderLoader.FolderCountComparator =
                FolderCountComparator()
        }
    }
}
