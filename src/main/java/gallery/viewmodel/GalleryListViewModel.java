package gallery.viewmodel;

import android.app.Application;

import com.sysalor.faceplus.bean.gallery.GalleryImage;

import java.util.List;

import u.q.a;
import u.q.t_2;

public final class GalleryListViewModel extends a {
    public GalleryListViewModel(Application application) {
        super(application);
    }
    /**
     * images grows as GalleryImagesConsumer appends each loaded batch to it.
     */
    public t_2<List<GalleryImage>> images = new t_2<>();
    public t_2<String> folderTitle = new t_2<>();
}
