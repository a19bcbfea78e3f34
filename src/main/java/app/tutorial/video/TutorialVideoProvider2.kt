/*
 * Binds a tutorial row that shows either a still first frame or a playing local video inside a
 * card sized to the video's aspect ratio. convert picks the path: a local file is shown at once,
 * and otherwise the video is downloaded through the repository first. Once the file is available,
 * setupVideo sizes the card and hides the progress views. Then item.isClick decides between
 * playVideo and showFirstFrame. Those two switch by changing view alpha and the first-frame
 * image's visibility, and a finished playback returns the row to its first frame.
 */
package app.tutorial.video

import android.graphics.Bitmap
import android.media.MediaPlayer
import android.widget.ImageView
import android.widget.ProgressBar

import androidx.cardview.widget.CardView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.sysalor.common.analytics.analysis
import com.sysalor.common.bean.MaterialLoadSealedKt.loadMaterialBitmap
import com.sysalor.common.bean.TutorialBean
import com.sysalor.common.util.resToString
import com.sysalor.common.util.FileUtil
import com.sysalor.common.util.NetWorkUtil
import com.sysalor.common.util.VideoUtil
import com.sysalor.common.view.texturevideoview.widget.TextureVideoView
import com.sysalor.faceplus.App
import com.sysalor.faceplus.adapter.tutorial.TutorialsVideoAdapter
import com.sysalor.faceplus.repositorys.video.AppResourceServiceRepository
import com.hilyfux.gles.R as GlesR
import com.video.reface.app.faceplay.deepface.photo.R

import com.bumptech.glide.load.resource.bitmap.CenterCrop

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

class TutorialVideoProvider2(@JvmField val adapter: TutorialsVideoAdapter) : BaseItemProvider<TutorialBean>() {

    /**
     * Shared repository instance that performs the video downloads for every row.
     */
    val repository: AppResourceServiceRepository = AppResourceServiceRepository.getInstance()

    override fun convert(holder: BaseViewHolder, item: TutorialBean) {

        // Only the last row in the adapter shows the got_it view.
        if (holder.adapterPosition == adapter.data.size - 1) {
            holder.setGone(R.id.got_it, false)
        } else {
            holder.setGone(R.id.got_it, true)
        }
        holder.setText(R.id.tv_video_name, item.videoTitle)
            ?.setText(R.id.tv_video_desc, item.videoDesc)
        val textureVideoView: TextureVideoView = holder.getView(R.id.texture_video)
        val cardView: CardView? = holder.getView(R.id.card_view)
        // Every row's video is muted, whether it plays at once or later.
        textureVideoView.mute()
        // A cached file skips the download and shows the video immediately.
        if (FileUtil.isFileExist(item.videoLocalPath)) {
            setupVideo(holder, item)

            if (item.isClick) {
                playVideo(holder, item)
            } else {
                showFirstFrame(holder, item)
            }
        } else {
            // The video and its card stay invisible until a file is present, while the row keeps
            // its layout space.
            textureVideoView.alpha = 0F
            cardView?.alpha = 0F
            // The progress views appear only for a clicked item while a network is available;
            // otherwise everything, including the placeholder, is hidden.
            if (NetWorkUtil.isNetWorkAvailable(App.getApp()) && item.isClick) {
                holder.setVisible(R.id.iv_placeholder, false)
                    .setVisible(R.id.progress_group, true)
                    .setVisible(GlesR.id.progress_bar, true)
                    .setVisible(R.id.tv_progress, true)
            } else {
                holder.setVisible(R.id.progress_group, false)
                    .setVisible(R.id.iv_placeholder, false)
                    .setVisible(GlesR.id.progress_bar, false)
                    .setVisible(R.id.tv_progress, false)
            }
            // A null videoName is passed as an empty string; the callback gets the local path of
            // the downloaded file.
            repository.download(item.videoName ?: "", item.videoUrl) { localPath ->
                item.videoLocalPath = localPath
                // Holders are recycled, so by the time the download finishes this holder may show
                // another item; the identity check stops the video from landing in the wrong row.
                if (adapter.data.getOrNull(holder.adapterPosition) !== item) return@download
                setupVideo(holder, item)
                if (item.isClick) {
                    playVideo(holder, item)
                } else {
                    showFirstFrame(holder, item)
                }
            }
        }

        // The first frame is requested on every bind, and it is shown only when the item has not
        // been clicked.
        loadFirstFrame(item, holder)
        holder.setVisible(R.id.iv_video_first_frame, !item.isClick)
    }

    fun setupVideo(viewHolder: BaseViewHolder, tutorialBean: TutorialBean) {
        // Index 0 is used as width and index 1 as height; resizeCard ignores the size when either
        // is -1.
        val videoSize = VideoUtil.getVideoSize(tutorialBean.videoLocalPath ?: "")
        resizeCard(viewHolder, videoSize[0], videoSize[1])
        viewHolder.setVisible(R.id.iv_placeholder, false)
            .setVisible(R.id.progress_group, false)
            .setVisible(GlesR.id.progress_bar, false)
            .setVisible(R.id.tv_progress, false)
    }

    /**
     * Does nothing when the item has no first-frame source. The bitmap is center-cropped with
     * rounded corners and requested at full size, so the listener sees the real dimensions.
     */
    fun loadFirstFrame(bean: TutorialBean, holder: BaseViewHolder) {
        bean.firstFrameMaterialLoadSealed?.let { it ->
            loadMaterialBitmap(App.getApp(), it).transform(
                CenterCrop(),
                RoundedCornersTransformation(
                    context.resources.getDimension(GlesR.dimen.x16).toInt(), 0
                )
            ).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on with its own failure handling on the
                        // image view.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The card is sized from the bitmap too, so the frame has the right
                        // proportions even before a video file exists.
                        resource?.let { it1 ->
                            resizeCard(holder, it1.width, resource.height)
                        }
                        // Returning false lets Glide still place the bitmap into the image view.
                        return false
                    }

                })
                .into(holder.getView<ImageView>(R.id.iv_video_first_frame))
        }
    }

    fun playVideo(holder: BaseViewHolder, bean: TutorialBean) {
        val cardView = holder.getView<CardView>(R.id.card_view)
        val videoView: TextureVideoView = holder.getView(R.id.texture_video)
        holder.setVisible(R.id.iv_video_first_frame, false)
        cardView?.alpha = 1F
        videoView.alpha = 1F
        // Plays once, so onCompletion fires and the row returns to its first frame.
        videoView.isLooping = false
        videoView.setVideoPath(bean.videoLocalPath)
        // Records a play event under the inspiration category, titled by the video.
        analysis(
            App.getApp(),
            resToString(GlesR.string.anal_inspiration),
            bean.videoTitle,
            resToString(GlesR.string.anal_play)
        )
        videoView.start()
        videoView.setMediaPlayerCallback(object : TextureVideoView.MediaPlayerCallback {

            override fun onPrepared(mp: MediaPlayer?) {
            }

            override fun onBufferingUpdate(mp: MediaPlayer?, percent: Int) {
            }

            override fun onCompletion(mp: MediaPlayer?) {
                analysis(
                    App.getApp(),
                    resToString(GlesR.string.anal_inspiration),
                    bean.videoTitle ?: "",
                    resToString(GlesR.string.anal_play_complete)
                )
                // Restores the still frame and stops the video when playback ends.
                showFirstFrame(holder, bean)
            }

            override fun onVideoSizeChanged(mp: MediaPlayer?, width: Int, height: Int) {
            }

            override fun onError(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                return false
            }

            override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
                return false
            }

        })
    }

    fun showFirstFrame(viewHolder: BaseViewHolder, tutorialBean: TutorialBean) {
        val cardView = viewHolder.getView<CardView>(R.id.card_view)
        val videoView: TextureVideoView = viewHolder.getView(R.id.texture_video)
        viewHolder.setVisible(R.id.iv_video_first_frame, true)
        loadFirstFrame(tutorialBean, viewHolder)
        videoView.alpha = 0F
        cardView?.alpha = 0F
        // Hiding is done through alpha rather than visibility, so the views keep their measured
        // size for the next play.
        videoView.stop()
    }

    fun resizeCard(holder: BaseViewHolder?, videoWidth: Int, videoHeight: Int) {
        // A null holder leaves the layout unchanged.
        holder ?: return
        val cardView = holder.getView<CardView>(R.id.card_view)
        val lp = cardView?.layoutParams
        // The card always takes this dimension as its width, and its height follows the video's
        // aspect ratio.
        val px470 = context.resources.getDimension(GlesR.dimen.x901)

        if (videoWidth != -1 && videoHeight != -1) {
            // Example: if the dimension resolves to 900 px and the video is 1080×1920, the ratio
            // is about 1.78 and the card becomes 900 × 1600.
            val ratio = videoHeight.toFloat() / videoWidth.toFloat()
            val increaseHeight = px470 * ratio
            lp?.height = increaseHeight.toInt()
            lp?.width = px470.toInt()
        }
    }

    override val layoutId: Int
        get() = R.layout.rv_item_tutorials

    /**
     * Rows whose item type is 2 are routed to this provider.
     */
    override val itemViewType: Int
        get() = 2

}
