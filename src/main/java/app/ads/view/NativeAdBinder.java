package app.ads.view;

import android.content.Context;
import android.view.ViewGroup;

import com.sysalor.material.adapter.GlideImageLoader;
import com.video.reface.app.faceplay.deepface.photo.R;

import app.adlib.render.AdRenderer;
import app.adlib.render.AdViewHolder;

import z.s.b.Intrinsics;

public final class NativeAdBinder extends AdRenderer {

    public NativeAdBinder(Context context, int layoutId) {
        super(context, layoutId);
        Intrinsics.e(context, "context");
    }

    /**
     * The layout passed to the constructor must provide every id read here.
     */
    @Override
    public void bind(AdViewHolder baseViewHolder) {
        Intrinsics.e(baseViewHolder, "baseViewHolder");
        adView.setContentView(baseViewHolder.itemView);
        adView.setCallActionView(baseViewHolder.getView(R.id.btn_call_action));
        adView.setIconView(baseViewHolder.getView(R.id.iv_media_icon));
        // This id is cast to ViewGroup, so the media container must be a ViewGroup or the cast
        // throws.
        adView.setMediaViewContent((ViewGroup) baseViewHolder.getView(R.id.fl_ad_media_container));
        adView.setTitleView(baseViewHolder.getView(R.id.tv_ad_title));
        adView.setTitleDescView(baseViewHolder.getView(R.id.tv_ad_title_desc));

        // A fresh loader is set on each bind.
        adView.setImageLoader(new GlideImageLoader());
    }
}
