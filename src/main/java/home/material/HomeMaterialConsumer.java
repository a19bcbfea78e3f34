/*
 * Side-effect consumer for a list of materials. It ignores the list itself and, when action is 1,
 * clears the view model's theme package cache for the category.
 */
package home.material;

import com.sysalor.faceplus.bean.BaseMaterial;
import com.sysalor.faceplus.viewmodels.home.HomeMaterialViewModel;

import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * 描述 主界面列表-资源-消费者
 */
public final class HomeMaterialConsumer<T> implements Consumer<List<BaseMaterial>> {
    public final HomeMaterialViewModel viewModel;
    public final int action;
    public final String category;

    public HomeMaterialConsumer(HomeMaterialViewModel viewModel, int action, String category) {
        this.viewModel = viewModel;
        this.action = action;
        this.category = category;
    }

    @Override
    public void accept(List<BaseMaterial> list) {
        // 移除缓存资源
        if (action == 1) {
            viewModel.removeThemePackageCache(category);
        }
    }
}
