/*
 * GSY video callback for a preview item. When the player's blank area is tapped, it calls
 * clickStartIcon on the EmptyControlVideo passed as the second callback argument and then logs the
 * item position. The constructor keeps only the play view and the position.
 */
package app.home.material;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.sysalor.faceplus.view.video.EmptyControlVideo;
import com.sysalor.material.bean.db.MaterialDbBean;

import java.util.Arrays;

import app.helper.StringHelper;

import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

public final class VideoProgressHolder extends GSYSampleCallBack {
    public final AppCompatImageView playView;
    public final int position;

    public VideoProgressHolder(MaterialDbBean bean,
                               AppCompatImageView view,
                               MaterialPreviewVideoProvider provider,
                               BaseViewHolder holder,
                               int pos) {
        super();
        playView = view;
        position = pos;
    }


    @Override
    public void onClickBlank(String s, Object... objects) {
        Intrinsics.checkNotNullParameter(objects, "objects");
        Arrays.copyOf(objects, objects.length);
        // Requires at least two arguments; with fewer, this throws ArrayIndexOutOfBoundsException.
        Object second = objects[1];
        // If the second argument is null or of another type, the start toggle is skipped but the
        // position is still logged.
        if (second instanceof EmptyControlVideo) {
            EmptyControlVideo emptyControlVideo = (EmptyControlVideo) second;
            if (emptyControlVideo != null) {
                emptyControlVideo.clickStartIcon();
            }
        }

        Timber.tag("视频位置").d(StringHelper.newBuilder("VideoProvider: position ").append(position).toString());
    }
}
