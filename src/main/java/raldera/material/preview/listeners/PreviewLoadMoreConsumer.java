/*
 * Receives one page of materials for the preview's load-more and appends it to the fragment's
 * preview adapter. An empty or null page sets the adapter's load-more status to End. A non-empty
 * page is appended and redrawn, and the new item count is logged. The page then advances the
 * fragment's initialPosition by one and sets the status to Complete.
 */
package raldera.material.preview.listeners;

import com.chad.library.adapter.base.loadmore.LoadMoreStatus;
import com.sysalor.faceplus.ui.fragment.home.raldera.material.MaterialPreviewFragment;

import java.util.List;

import app.home.adapter.BannerMaterialAdapter;
import app.helper.StringHelper;
import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class PreviewLoadMoreConsumer<T> implements Consumer {

    public final MaterialPreviewFragment fragment;

    public PreviewLoadMoreConsumer(MaterialPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object obj) {
        List list = (List) obj;
        // Returning here leaves initialPosition unchanged, so only pages that carried items move
        // it.
        if (list == null || list.isEmpty()) {
            BannerMaterialAdapter bannerMaterialAdapter = this.fragment.previewAdapter;
            if (bannerMaterialAdapter != null) {
                bannerMaterialAdapter.loadMoreStatus = LoadMoreStatus.End;
                return;
            }
            return;
        }
        BannerMaterialAdapter bannerMaterialAdapter2 = this.fragment.previewAdapter;
        if (bannerMaterialAdapter2 != null) {
            Intrinsics.checkNotNullExpressionValue(list, "list");
            ((List) bannerMaterialAdapter2.getDatas()).addAll(list);
            bannerMaterialAdapter2.notifyDataSetChanged();
        }
        Timber.Tree tree = Timber.tag("预览界面");
        StringBuilder builder = StringHelper.newBuilder("加载下一页后 适配器素材数量:");
        BannerMaterialAdapter bannerMaterialAdapter3 = this.fragment.previewAdapter;
        builder.append(bannerMaterialAdapter3 != null ? Integer.valueOf(bannerMaterialAdapter3.getDatas().size()) : null);
        tree.d(builder.toString());
        MaterialPreviewFragment materialPreviewFragment = this.fragment;
        // The counter grows by one per non-empty page, whatever the page size, and even when
        // previewAdapter is null; after two such pages it has grown by 2.
        materialPreviewFragment.initialPosition++;
        BannerMaterialAdapter bannerMaterialAdapter4 = materialPreviewFragment.previewAdapter;
        if (bannerMaterialAdapter4 != null) {
            bannerMaterialAdapter4.loadMoreStatus = LoadMoreStatus.Complete;
        }
    }

}
