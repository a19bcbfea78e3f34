/*
 * Flowable source that emits each GalleryImage of the given list to the subscriber, one onNext per
 * element in list order.
 */
package ui.work.callbacks;

import com.sysalor.faceplus.bean.gallery.GalleryImage;

import java.util.List;

import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public final class GalleryImageEmitter implements FlowableOnSubscribe<GalleryImage> {
    public final List images;

    public GalleryImageEmitter(List list) {
        images = list;
    }

    @Override
    public final void subscribe(FlowableEmitter<GalleryImage> emitter) {
        // Unchecked cast: an element that is not a GalleryImage throws ClassCastException during
        // iteration.
        for (GalleryImage galleryImage : (List<GalleryImage>) images) {
            emitter.onNext(galleryImage);
        }
    }
}
