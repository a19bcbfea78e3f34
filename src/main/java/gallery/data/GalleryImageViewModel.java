/*
 * Returns a cold Observable of gallery image pages from one folder. On each subscription,
 * Observable.create runs a GalleryImageLoader built from the query singleton, that folder, a copy
 * of the image MIME types and a list of excluded paths.
 */
package gallery.data;

import com.sysalor.faceplus.bean.gallery.GalleryImage;

import app.gallery.GalleryImageLoader;
import app.gallery.ImageQuery;

import java.util.Arrays;
import java.util.List;

import androidx.lifecycle.ViewModel;

import io.reactivex.Observable;

import kotlin.collections.CollectionsKt;

public final class GalleryImageViewModel extends ViewModel {

    public final Observable<List<GalleryImage>> loadGalleryImages(String folderName, int limit, int offset) {
        ImageQuery query = ImageQuery.Companion.getInstance();
        String[] folders = {folderName};
        String[] mimeTypes = ImageQuery.IMAGE_MIME_TYPES;
        mimeTypes = Arrays.copyOf(mimeTypes, mimeTypes.length);
        // 忽略的文件夹
        List<String> excludedPaths = CollectionsKt.listOf("Android/Data/");
        mimeTypes = Arrays.copyOf(mimeTypes, mimeTypes.length);
        // The loader takes offset before limit, which is the reverse of this method's parameter
        // order.
        return Observable.create(new GalleryImageLoader<>(query, folders, mimeTypes, excludedPaths, offset, limit));
    }

}
