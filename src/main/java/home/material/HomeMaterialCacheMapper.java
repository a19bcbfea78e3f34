/*
 * Pass-through mapper in an Rx chain. It returns its input unchanged and, as a side effect, may
 * seed the view model's theme package cache for one category and page.
 */
package home.material;

import com.sysalor.faceplus.bean.BaseMaterial;
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

/**
 * 描述 主界面列表-缓存为空时缓存返回的数据
 */
public final class HomeMaterialCacheMapper<T, R> implements Function<List<BaseMaterial>, List<BaseMaterial>> {

    public final HomeMaterialViewModel viewModel;
    public final String category;
    public final int page;

    public HomeMaterialCacheMapper(HomeMaterialViewModel viewModel, String category, int page) {
        this.viewModel = viewModel;
        this.category = category;
        this.page = page;
    }

    @Override
    public List<BaseMaterial> apply(List<BaseMaterial> it) {

        /*
         * 如果当前缓存为空，那么添加一份到缓存中
         */
        if (viewModel.getCachedMaterials(category, page).isEmpty() && !it.isEmpty()) {
            // A copy is stored, so later changes to the emitted list do not alter the cache entry.
            List<BaseMaterial> materialList = new ArrayList();
            materialList.addAll(it);
            // The cache key joins category and page, so category "face" with page 2 is stored
            // under "face2".
            viewModel.getThemePackageListCache().getValue().put(category + page, materialList);
        }

        return it;
    }

}
