/*
 * Wires a native ad layout into the inherited adContentView. bindView passes the item view and its
 * call-to-action, icon, media container, title and description views, then installs a Glide-backed
 * image loader. Unlike the interstitial binder, it registers a media container and has no close
 * handling.
 */
package app.ads.view;

import android.content.Context;
import android.view.ViewGroup;

import com.sysalor.material.adapter.GlideImageLoader;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.sysalor.ad.view.render.AdRenderer;
import com.sysalor.ad.view.render.AdViewHolder;

import kotlin.jvm.internal.Intrinsics;

public final class NativeAdBinder extends AdRenderer {

    public NativeAdBinder(Context context, int layoutId) {
        super(context, layoutId);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindView(AdViewHolder baseViewHolder) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "baseViewHolder");
        adContentView.setContentView(baseViewHolder.itemView);
        adContentView.setCallActionView(baseViewHolder.getView(R.id.btn_call_action));
        adContentView.setIconView(baseViewHolder.getView(R.id.iv_media_icon));
        // The layout's fl_ad_media_container view must be a ViewGroup, or this cast fails when
        // binding.
        adContentView.setMediaViewContent((ViewGroup) baseViewHolder.getView(R.id.fl_ad_media_container));
        adContentView.setTitleView(baseViewHolder.getView(R.id.tv_ad_title));
        adContentView.setTitleDescView(baseViewHolder.getView(R.id.tv_ad_title_desc));

        adContentView.setImageLoader(new GlideImageLoader());
    }
}
