/*
 * Counts MediaStore rows in one bucket whose MIME type is in a fixed list, and gives out one
 * lazily created shared instance. The constructor builds a column projection and adds a
 * relative-path column from Android Q on. countImagesInBucket does not use that projection: it
 * passes null and so gets all columns. getInstance hands off to Companion, which creates the
 * instance at most once under a lock.
 */
package app.gallery;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class ImageQuery {

    /**
     * volatile so that a thread reading it outside the lock in Companion.getInstance sees a fully
     * built instance.
     */
    public static volatile ImageQuery instance;

    public static final Companion Companion = new Companion();

    /**
     * These four entries fix the number of ORed mime_type terms and of extra selection arguments
     * in countImagesInBucket.
     */
    public static final String[] IMAGE_MIME_TYPES = {"image/jpeg", "image/png", "image/webp", "image/jpg"};

    public ArrayList<String> projection;

    public ImageQuery() {
        ArrayList<String> list = CollectionsKt.arrayListOf(new String[]{
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                MediaStore.Video.Media.DATE_MODIFIED,
                MediaStore.Video.Media.MIME_TYPE,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.WIDTH,
                MediaStore.Video.Media.HEIGHT,
                MediaStore.Video.Media.DISPLAY_NAME
        });
        // RELATIVE_PATH exists only from API 29, so older devices keep the nine base columns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            list.add(MediaStore.Video.Media.RELATIVE_PATH);
        }
        projection = list;
    }

    public final int countImagesInBucket(Context context, Uri mediaUri, String bucketId) {
        String[] mimeTypes = ImageQuery.IMAGE_MIME_TYPES;
        int count = 0;
        String s = "";
        // With four MIME types the loop appends "mime_type =? or " three times and then "mime_type
        // =? ", giving five placeholders in all, counting the bucket one.
        for (int i = 0; i < mimeTypes.length; i++) {
            if (i != mimeTypes.length - 1) {
                s = s + "mime_type =? or ";
            } else {
                s = s + "mime_type =? ";
            }
        }

        // the bucket id is bound as the first argument, followed by the mime types
        String selection = "(bucket_id = ?) and (" + s + ")";
        // Length is the MIME type count plus one. The bucket id must go in slot 0 because its
        // placeholder comes first in the selection.
        String[] selectionArgs = new String[mimeTypes.length + 1];
        selectionArgs[0] = String.valueOf(bucketId);
        System.arraycopy(mimeTypes, 0, selectionArgs, 1, mimeTypes.length);
        try (Cursor cursor = context.getContentResolver().query(mediaUri, null, selection, selectionArgs, null)) {
            // A null cursor or one with no rows leaves count at 0, and try-with-resources closes
            // the cursor in every case.
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getCount();
            }
        }
        return count;
    }

    public static ImageQuery getInstance() {
        return Companion.getInstance();
    }

    public static final class Companion {

        private Companion() {
        }

        public final ImageQuery getInstance() {
            ImageQuery query = ImageQuery.instance;
            // Checked again inside the lock, so two threads that both saw null still create only
            // one instance.
            if (query == null) {
                synchronized (this) {
                    query = ImageQuery.instance;
                    if (query == null) {
                        query = new ImageQuery();
                        ImageQuery.instance = query;
                    }
                }
            }
            return query;
        }
    }
}
