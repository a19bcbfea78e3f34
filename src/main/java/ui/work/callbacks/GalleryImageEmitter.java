package ui.work.callbacks;

import com.sysalor.faceplus.bean.gallery.GalleryImage;

import java.util.List;

import w.a.g;

import z.s.b.o;

/**
 * Emits every image of the list in list order. An empty list emits nothing. Items are cast to
 * GalleryImage unchecked.
 */
public final class GalleryImageEmitter<T> implements g<GalleryImage> {
    public final List images;

    public GalleryImageEmitter(List list) {
        images = list;
    }

    @Override // w.a.g
    public final void a(w.a.f<GalleryImage> emitter) {
        o.e(emitter, "it");
        for (GalleryImage galleryImage : (List<GalleryImage>) images) {
            emitter.onNext(galleryImage);
        }
    }
}
