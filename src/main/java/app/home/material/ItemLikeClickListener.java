/*
 * Handles a tap on a material item's like control for MaterialPreviewVideoProvider. On click it
 * reads the adapter's video state callback; if one is set, it passes the like icon, the like
 * animation view, the stored position and the file id of the material's first entry. Holder,
 * position and material are captured at construction, so a recycled holder reports the old values
 * until a new listener is attached.
 */
package app.home.material;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.faceplus.bean.BaseMaterial;
import com.sysalor.material.bean.db.MaterialDbBean;
import com.sysalor.material.bean.db.MaterialPackageBean;
import com.video.reface.app.faceplay.deepface.photo.R;

import java.util.List;

import androidx.appcompat.widget.AppCompatImageView;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class ItemLikeClickListener implements View.OnClickListener {
    public final MaterialPreviewVideoProvider controller;
    public final BaseViewHolder holder;
    public final int position;
    public final BaseMaterial material;

    public ItemLikeClickListener(MaterialPreviewVideoProvider materialPreviewVideoProvider,
                                 BaseViewHolder baseViewHolder,
                                 int pos,
                                 BaseMaterial baseMaterial) {
        controller = materialPreviewVideoProvider;
        holder = baseViewHolder;
        position = pos;
        material = baseMaterial;
    }

    @Override
    public final void onClick(View view) {
        // Fetched on each click, so a callback set after binding still takes effect; with none
        // set, the tap is ignored.
        Function4<AppCompatImageView, LottieAnimationView, Integer, String, Unit> onVideoState = controller.adapter.getOnVideoStateChanged();
        if (onVideoState != null) {
            AppCompatImageView likeView = holder.getView(R.id.iv_likes);
            LottieAnimationView likeAnimView = holder.getView(R.id.lav_like_material);
            MaterialPackageBean materialPackageBean = material.getMaterialPackageBean();
            List<MaterialDbBean> materialBeans;
            MaterialDbBean firstBean;
            String fileId;
            // fileId is null when there is no package, no or an empty material list, or a null first entry.
            if (materialPackageBean != null && (materialBeans = materialPackageBean.getMaterialBeans()) != null
                    && !materialBeans.isEmpty() && (firstBean = materialBeans.get(0)) != null) {
                fileId = firstBean.getFileId();
            } else {
                fileId = null;
            }
            onVideoState.invoke(likeView, likeAnimView, position, fileId);
        }
    }
}
