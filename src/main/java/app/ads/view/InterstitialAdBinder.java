/*
 * Wires an interstitial ad layout into the inherited adContentView. bindView hands it the item
 * view and the title, description, icon and call-to-action views, then installs a Glide-backed
 * image loader. It also hooks the close icon to onCloseListener. The listener is read when the
 * icon is tapped, so it may be set or replaced after binding.
 */
package app.ads.view;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.sysalor.material.adapter.GlideImageLoader;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.sysalor.ad.view.render.AdRenderer;
import com.sysalor.ad.view.render.AdViewHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class InterstitialAdBinder extends AdRenderer {

    /**
     * Runs when the close icon is tapped; while this is null, tapping the close icon does nothing.
     */
    public Function0<Unit> onCloseListener;

    public InterstitialAdBinder(Context context, int layoutId) {
        super(context, layoutId);
        Intrinsics.checkNotNullParameter(context, "context");
    }

    @Override
    public void bindView(AdViewHolder baseViewHolder) {
        Intrinsics.checkNotNullParameter(baseViewHolder, "baseViewHolder");
        adContentView.setContentView(baseViewHolder.itemView);
        adContentView.setTitleView(baseViewHolder.getView(R.id.tv_ad_title));
        adContentView.setTitleDescView(baseViewHolder.getView(R.id.tv_ad_title_desc));
        adContentView.setIconView(baseViewHolder.getView(R.id.iv_ad_media_icon));
        adContentView.setCallActionView(baseViewHolder.getView(R.id.btn_call_action));

        adContentView.setImageLoader(new GlideImageLoader());

        // The layout's iv_ad_close view must be an AppCompatImageView, or this cast throws
        // ClassCastException at bind time.
        AppCompatImageView adClose = (AppCompatImageView) baseViewHolder.getView(R.id.iv_ad_close);
        adClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                if (onCloseListener != null) {
                    onCloseListener.invoke();
                }
            }
        });
    }
}
