/*
 * Merges each page of gallery images emitted by an Rx stream into the view model's images
 * LiveData. An empty page is dropped, the first page replaces an empty value, and later pages are
 * appended.
 */
package gallery.viewmodel;

import com.sysalor.common.util.ListUtil;
import com.sysalor.faceplus.bean.gallery.GalleryImage;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class GalleryImagesConsumer<T> implements Consumer {

    public final GalleryListViewModel viewModel;

    public GalleryImagesConsumer(GalleryListViewModel viewModel) {

        this.viewModel = viewModel;
    }

    @Override
    public final void accept(Object it) {
        List<GalleryImage> list = (List)it;
        if (!ListUtil.isEmpty(list)) {
            List<GalleryImage> value = viewModel.images.getValue();
            if (ListUtil.isEmpty(value)) {
                viewModel.images.setValue(list);
                return;
            }

            // 追加到已有的图片列表
            if (value != null) {
                value.addAll(list);
            }

            // Setting the same list instance again, now longer, notifies observers of the appended
            // page.
            viewModel.images.setValue(value);
        }

    }

}
