/*
 * Progress listener for a material preview video. Every progress update is logged, and only the
 * progress value is forwarded to the provider's positionListener. That listener is read on each
 * update, so it can be set or cleared while playback runs.
 */
package app.home.material;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.sysalor.material.bean.db.MaterialDbBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import timber.log.Timber;

import app.helper.StringHelper;

public final class VideoProgressListener implements GSYVideoProgressListener {
    public final AppCompatImageView progressView;
    public final MaterialPreviewVideoProvider controller;

    public VideoProgressListener(MaterialDbBean bean, AppCompatImageView view,
                                 MaterialPreviewVideoProvider provider, BaseViewHolder holder, int pos) {
        progressView = view;
        this.controller = provider;
    }

    @Override
    public final void onProgress(int progress, int max, int curPos, int duration) {
        Timber.tag("进度").d(StringHelper.newBuilderFiveParts("progress:", progress, ",secProgress:",
                max, ", currentPosition:").append(curPos).append(" duration:").append(duration).toString());

        // curPos and duration are only logged; with no positionListener set, progress goes nowhere
        // beyond the log.
        Function1<? super Integer, Unit> onPositionChanged = controller.positionListener;
        if (onPositionChanged != null) {
            onPositionChanged.invoke(progress);
        }
    }
}
