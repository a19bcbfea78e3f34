/*
 * Holds the state a gallery list screen observes: the image list, which GalleryImagesConsumer
 * fills page by page, and a folder title.
 */
package gallery.viewmodel;

import android.app.Application;

import com.sysalor.faceplus.bean.gallery.GalleryImage;

import java.util.List;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

public final class GalleryListViewModel extends AndroidViewModel {
    public GalleryListViewModel(Application application) {
        super(application);
    }
    public MutableLiveData<List<GalleryImage>> images = new MutableLiveData<>();
    public MutableLiveData<String> folderTitle = new MutableLiveData<>();
}
