/*
 * Holds shared constants for media store queries: the accepted MIME types, which include
 * video/mp4, and the column projection, which the static block extends with relative_path on API
 * 29 and later.
 */
package app.gallery.query;

import android.os.Build;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MediaQueryConstants {

    public static MediaQueryConstants instance;
    public static final Defaults defaults = new Defaults(null);
    public static final String[] imageMimeTypes = new String[]{"image/jpeg", "image/png", "image/webp", "image/jpg", "video/mp4"};
    /**
     * This is a mutable static list, so the static block can append to it, and anything added here
     * is seen by every user of the projection.
     */
    public static final ArrayList<String> projectionColumns = CollectionsKt.arrayListOf("_id", "bucket_display_name", "date_modified", "mime_type", "_data", "_size", "width", "height", "_display_name");

    static {
        // The relative_path column is only queried from API 29 on
        if (Build.VERSION.SDK_INT >= 29) {
            projectionColumns.add("relative_path");
        }
    }

    public static final class Defaults {
        public Defaults(DefaultConstructorMarker marker) {
        }
    }
}
