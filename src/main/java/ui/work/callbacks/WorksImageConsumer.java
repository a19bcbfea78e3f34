package ui.work.callbacks;

import com.sysalor.faceplus.bean.gallery.GalleryImage;
import com.sysalor.faceplus.ui.fragment.work.WorksFragment;

import w.a.a0.g;

import z.s.b.o;

/**
 * Deletes each received image through the fragment. A value that is not a GalleryImage fails the
 * cast with ClassCastException.
 */
public final class WorksImageConsumer<T> implements g {
    public final WorksFragment fragment;

    public WorksImageConsumer(WorksFragment worksFragment) {
        fragment = worksFragment;
    }

    @Override
    public void accept(Object obj) {
        GalleryImage galleryImage = (GalleryImage) obj;
        WorksFragment worksFragment = fragment;
        o.d(galleryImage, "it");
        WorksFragment.access$deleteImage(worksFragment, galleryImage);
    }
}
