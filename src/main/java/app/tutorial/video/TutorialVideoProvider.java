/*
 * Renders one tutorial video card in a multi-type list. convert looks for a playable local path:
 * android.resource URLs are used as they are, and other URLs are matched by cleaned file name
 * inside the repository's video directory. When a file is found, bindVideo shows it; otherwise the
 * video is hidden, a progress or placeholder view is shown depending on network state, and a
 * download starts with a callback that holds this provider, the bean and the holder. bindVideo
 * sizes the card to the video's aspect ratio, caches the first frame on the bean and starts
 * playback only when autoPlay is set.
 */
package app.tutorial.video;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysalor.common.bean.MaterialLoadSealed;
import com.sysalor.common.bean.MaterialLoadSealedKt;
import com.sysalor.common.bean.TutorialBean;
import com.sysalor.common.util.FileUtil;
import com.sysalor.common.util.NetWorkUtil;
import com.sysalor.common.util.VideoUtil;
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView;
import com.sysalor.faceplus.App;
import com.sysalor.faceplus.adapter.tutorial.TutorialsVideoAdapter;
import com.sysalor.faceplus.adapter.video.AutoPlayVideoProviderConvert1;
import com.sysalor.faceplus.repositorys.video.AppResourceServiceRepository;
import com.video.reface.app.faceplay.deepface.photo.R;

import com.bumptech.glide.RequestBuilder;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewPropertyAnimatorListener;

public final class TutorialVideoProvider extends BaseItemProvider implements ViewPropertyAnimatorListener {

    @Override
    public final int getItemViewType() {
        // Type 1 is the key the multi-type adapter uses to route tutorial items to this provider.
        return 1;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.rv_item_tutorials;
    }

    /**
     * Read by bindVideo to decide whether playback starts right after binding.
     */
    public boolean autoPlay;
    public TutorialsVideoAdapter adapter;

    /**
     * Shared repository instance; convert uses its videoDirectory to find cached files and its
     * download method to fetch missing ones.
     */
    public AppResourceServiceRepository repository;

    public TutorialVideoProvider(boolean autoPlay, TutorialsVideoAdapter adapter) {
        super();
        Intrinsics.checkNotNullParameter(adapter, "adapter");
        this.autoPlay = autoPlay;
        this.adapter = adapter;
        repository = AppResourceServiceRepository.getInstance();
    }

    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        boolean videoPathExistBoolean;

        TutorialBean tutorialBean = (TutorialBean) item;
        Intrinsics.checkNotNullParameter(helper, "helper");
        Intrinsics.checkNotNullParameter(tutorialBean, "item");

        // setGone(id, false) shows the view, so the got_it button appears only on the last row of
        // the adapter's data.
        if (helper.getLayoutPosition() == this.adapter.getData().size() - 1) {
            helper.setGone(R.id.got_it, false);
        } else {
            helper.setGone(R.id.got_it, true);
        }
        helper.setText(R.id.tv_video_name, tutorialBean.getVideoTitle()).setText(R.id.tv_video_desc, tutorialBean.getVideoDesc());
        TextureVideoView textureVideoView = (TextureVideoView) helper.getView(R.id.texture_video);
        CardView cardView = (CardView) helper.getView(R.id.card_view);
        textureVideoView.mute();

        Pair resultPair;
        String url = tutorialBean.getVideoUrl();
        if (url == null) {
            url = "";
        }
        AppResourceServiceRepository appResourceServiceRepository = repository;
        Intrinsics.checkNotNullParameter(url, "url");
        if (url.startsWith("android.resource")) {
            resultPair = new Pair(true, url);
        } else {
            String fileName = FileUtil.getName(url);
            Intrinsics.checkNotNullExpressionValue(fileName, "FileUtil.getName(url)");
            // Removes '?' and '=' from the name before the lookup, so a name of "a.mp4?v=2" is
            // searched for as "a.mp4v2".
            fileName = fileName.replace("?", "").replace("=", "");
            File videoFile = new File(appResourceServiceRepository.videoDirectory, fileName);
            if (videoFile.exists()) {
                resultPair = new Pair(true, videoFile.getAbsolutePath());
            } else {
                resultPair = new Pair(false, "");
            }
        }
        videoPathExistBoolean = (Boolean) resultPair.getFirst();
        if (videoPathExistBoolean) {
            // The resolved path is written to the bean first because bindVideo reads it from
            // there.
            tutorialBean.setVideoLocalPath((String) resultPair.getSecond());
            bindVideo(helper, tutorialBean);
        } else {
            // The video and card stay transparent until bindVideo sets their alpha back to 1.
            textureVideoView.setAlpha(0.0F);
            cardView.setAlpha(0.0F);

            boolean isNetWorkAvailable = NetWorkUtil.isNetWorkAvailable(App.holder.getContext());
            // Online rows show the progress group, bar and text; offline rows show only the
            // placeholder.
            if (isNetWorkAvailable) {
                helper.setVisible(R.id.iv_placeholder, false);
                (((helper.setVisible(R.id.progress_group, true))).setVisible(com.hilyfux.gles.R.id.progress_bar, true)).setVisible(R.id.tv_progress, true);
            } else {
                helper.setVisible(R.id.progress_group, false);
                ((helper.setVisible(R.id.iv_placeholder, true)).setVisible(com.hilyfux.gles.R.id.progress_bar, false)).setVisible(R.id.tv_progress, false);
            }

            AppResourceServiceRepository arsRepository = this.repository;

            String videoName = tutorialBean.getVideoName();
            String defaultTitle = videoName != null ? videoName : "";
            // A null video name falls back to an empty string; the download is requested again on
            // each bind that finds no local file.
            arsRepository.download(defaultTitle, tutorialBean.getVideoUrl(), () -> Unit.INSTANCE,
                    new AutoPlayVideoProviderConvert1(this, tutorialBean, helper));
        }
    }

    @Override
    public void onAnimationCancel(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
        // Visibility 8 is View.GONE, so a view whose animation ends is removed from layout.
        if (view != null) {
            view.setVisibility(8);
            return;
        }
    }

    /**
     * Bind video
     * @param viewHolder         ViewHolder
     * @param tutorialsVideoBean TutorialBean
     */
    public final void bindVideo(BaseViewHolder viewHolder, TutorialBean tutorialsVideoBean) {
        // Expects videoLocalPath to be set already; convert does this before calling.
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(tutorialsVideoBean, "tutorialBean");
        final CardView cv = (CardView) viewHolder.getView(R.id.card_view);
        final TextureVideoView textureVideoView = (TextureVideoView) viewHolder.getView(R.id.texture_video);
        cv.setAlpha(1.0F);
        textureVideoView.setAlpha(1.0F);
        textureVideoView.setVideoPath(tutorialsVideoBean.getVideoLocalPath());
        VideoUtil videoUtil = VideoUtil.INSTANCE;
        String videoLocalPath = tutorialsVideoBean.getVideoLocalPath();
        if (videoLocalPath == null) {
            videoLocalPath = "";
        }
        int[] videoSize = videoUtil.getVideoSize(videoLocalPath);
        ViewGroup.LayoutParams layoutParams = cv.getLayoutParams();

        float cvWidth = getContext().getResources().getDimension(com.hilyfux.gles.R.dimen.x901);
        // -1 in either dimension means the size is unknown, and the card keeps its current height.
        // Otherwise height = videoHeight / videoWidth × card width; a 1080×1920 video on a 900 px
        // card gives 1600 px.
        if (!(videoSize[0] == -1 || videoSize[1] == -1)) {
            float cvHeight = (float) videoSize[1] / videoSize[0] * cvWidth;

            if (layoutParams != null) {
                layoutParams.height = (int) cvHeight;
            }
        }

        // The first frame is extracted once and cached on the bean; if extraction returns null the
        // field stays null, so the next bind tries again.
        if (tutorialsVideoBean.getFirstFrameMaterialLoadSealed() == null) {
            Bitmap firstFrameBitmap = VideoUtil.INSTANCE.getVideoFirstFrameBitmap
                    (tutorialsVideoBean.getVideoLocalPath());

            MaterialLoadSealed m = firstFrameBitmap != null ? new MaterialLoadSealed.BitmapMaterial(firstFrameBitmap) : null;

            tutorialsVideoBean.setFirstFrameMaterialLoadSealed(m);
        }

        MaterialLoadSealed firstFrameMaterialLoadSealed = tutorialsVideoBean.
                getFirstFrameMaterialLoadSealed();
        if (firstFrameMaterialLoadSealed != null) {
            ImageView firstFrameView = (ImageView) viewHolder.getView(R.id.iv_video_first_frame);

            // The frame is drawn with rounded corners whose radius comes from a dimension
            // resource, with zero margin.
            RequestBuilder requestBuilder = (RequestBuilder) MaterialLoadSealedKt.loadMaterial(getContext(),
                    firstFrameMaterialLoadSealed).transform(new RoundedCornersTransformation(((int) getContext().getResources().
                    getDimension(com.hilyfux.gles.R.dimen.x16)), 0));

            requestBuilder.into(firstFrameView);
        }

        if (autoPlay) {
            textureVideoView.start();
        }

        // Hides the placeholder and every progress view, whichever state convert left them in.
        viewHolder.setVisible(R.id.iv_placeholder, false).setVisible(R.id.progress_group, false).setVisible(com.hilyfux.gles.R.id.progress_bar, false).setVisible(R.id.tv_progress, false);
    }
}
