/*
 * Source for an Rx chain that emits the cached materials for one category and page as a fresh
 * list. It completes without emitting when skipLoad is set or the cache is empty.
 */
package home.material;

import com.sysalor.faceplus.bean.BaseMaterial;
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class HomeMaterialSubscriber<T> implements ObservableOnSubscribe<List<BaseMaterial>> {

    public final HomeMaterialViewModel viewModel;
    public final String category;
    public final int page;
    public final boolean skipLoad;

    public HomeMaterialSubscriber(HomeMaterialViewModel viewModel, String category, int page, boolean skipLoad) {
        this.viewModel = viewModel;
        this.category = category;
        this.page = page;
        this.skipLoad = skipLoad;
    }

    @Override
    public final void subscribe(ObservableEmitter<List<BaseMaterial>> it) {
        Collection collection = viewModel.getCachedMaterials(category, page);
        // skipLoad takes priority: the stream completes empty even if the cache holds items.
        if (skipLoad) {
            it.onComplete();
        } else {
            if (collection.isEmpty()) {
                it.onComplete();
            } else {
                // 发送缓存中的资源
                List<BaseMaterial> list = new ArrayList();
                list.addAll(collection);
                // This branch emits one list and does not call onComplete.
                it.onNext(list);
            }
        }
    }


}
