/*
 * Plays a video from a path or a uri on this TextureView. A MediaPlayer is made only once both a
 * uri and a surface exist, so setting the video and the surface becoming available each try to
 * open it. Each open first releases any old player. start() only records playWhenReady until the
 * prepared listener fires, and mute and looping are likewise stored and reapplied to each new
 * player. Losing the surface or calling stop() releases the player, and resume() opens it again.
 */
package com.sysalor.common.view.texturevideoview.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one video on a TextureView with a MediaPlayer. The player is opened once both the video
 * and the surface are there; start() before that starts playback as soon as it is prepared.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Receives the events of whichever player is current; the boolean answers of onError and
     * onInfo are handed back to MediaPlayer.
     */
    public interface MediaPlayerCallback {
        void onPrepared(MediaPlayer mp);

        void onCompletion(MediaPlayer mp);

        void onBufferingUpdate(MediaPlayer mp, int percent);

        void onVideoSizeChanged(MediaPlayer mp, int width, int height);

        boolean onError(MediaPlayer mp, int what, int extra);

        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    /**
     * Null whenever no video is open, and replaced on every openVideo.
     */
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private Uri uri;
    private MediaPlayerCallback callback;
    /**
     * True only from the prepared event until the next release, so it guards each call that needs
     * a ready player.
     */
    private boolean prepared;
    /**
     * Kept across reopenings, so a player opened later starts by itself.
     */
    private boolean playWhenReady;
    private boolean muted;
    /**
     * Looping is on by default and is applied to every new player.
     */
    private boolean looping = true;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSurfaceTextureListener(this);
    }

    public void setMediaPlayerCallback(MediaPlayerCallback callback) {
        this.callback = callback;
    }

    public void setVideoPath(String path) {
        // A null path clears the uri, which releases the player and opens nothing.
        setVideoURI(path == null ? null : Uri.parse(path));
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        openVideo();
    }

    public void start() {
        playWhenReady = true;
        // Before preparation, the prepared listener does the start instead.
        if (prepared) mediaPlayer.start();
    }

    public void pause() {
        playWhenReady = false;
        if (isPlaying()) mediaPlayer.pause();
    }

    /** Plays on from where it paused, reopening the video after stop(). */
    public void resume() {
        // The player is null after stop() or after the surface was destroyed.
        if (mediaPlayer == null) openVideo();
        start();
    }

    public void stop() {
        playWhenReady = false;
        release();
    }

    public boolean isPlaying() {
        // Checks prepared first, so a null or still-preparing player is never asked.
        return prepared && mediaPlayer.isPlaying();
    }

    public void mute() {
        muted = true;
        // Remembered in muted, so later players also open silent; no method turns it off again.
        if (mediaPlayer != null) mediaPlayer.setVolume(0f, 0f);
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mediaPlayer != null) mediaPlayer.setLooping(looping);
    }

    private void openVideo() {
        release();
        // If either is missing, nothing opens, and the arrival of the missing one calls this
        // again.
        if (uri == null || surface == null) return;
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playWhenReady) mp.start();
            if (callback != null) callback.onPrepared(mp);
        });
        player.setOnCompletionListener(mp -> {
            if (callback != null) callback.onCompletion(mp);
        });
        player.setOnBufferingUpdateListener((mp, percent) -> {
            if (callback != null) callback.onBufferingUpdate(mp, percent);
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            if (callback != null) callback.onVideoSizeChanged(mp, width, height);
        });
        // With no callback the error counts as unhandled, and MediaPlayer then goes on to call the
        // completion listener.
        player.setOnErrorListener((mp, what, extra) -> callback != null && callback.onError(mp, what, extra));
        player.setOnInfoListener((mp, what, extra) -> callback != null && callback.onInfo(mp, what, extra));
        try {
            player.setDataSource(getContext(), uri);
            player.setSurface(surface);
            player.setLooping(looping);
            if (muted) player.setVolume(0f, 0f);
            // Runs asynchronously, and prepared turns true in the listener above.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Drops the half-opened player, then reports the failure through onError as
            // MEDIA_ERROR_UNKNOWN with extra 0.
            release();
            if (callback != null) callback.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void release() {
        // Reset first, so isPlaying and start leave the player alone while it is released.
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // A new Surface is made over each new texture; a video set earlier has waited for this
        // point.
        surface = new Surface(texture);
        openVideo();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        // The player is released before the surface it draws into.
        release();
        surface.release();
        surface = null;
        // Returning true lets the TextureView release the SurfaceTexture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
