/*
 * RxJava Consumer that, for each GalleryImage it receives, deletes that image from the works
 * fragment through WorksFragment.Companion.deleteImage.
 */
package ui.work.callbacks;

import com.sysalor.faceplus.bean.gallery.GalleryImage;
import com.sysalor.faceplus.ui.fragment.work.WorksFragment;

import io.reactivex.functions.Consumer;

public final class WorksImageConsumer implements Consumer {
    public final WorksFragment fragment;

    public WorksImageConsumer(WorksFragment worksFragment) {
        fragment = worksFragment;
    }

    @Override
    public void accept(Object obj) {
        // Any value that is not a GalleryImage fails here with ClassCastException before the
        // delete is called.
        GalleryImage galleryImage = (GalleryImage) obj;
        WorksFragment worksFragment = fragment;
        WorksFragment.Companion.deleteImage(worksFragment, galleryImage);
    }
}
