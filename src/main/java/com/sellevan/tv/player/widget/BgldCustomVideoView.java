package com.sellevan.tv.player.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

/**
 * Lesson player. A VideoView that reports its playback through VideoViewCallback and drives the
 * loading and error layers of its BgldCustomMediaController. pausePlay/resumePlay track a pause
 * asked for by the user, which isPlayPaused reports (also from other threads).
 */
public class BgldCustomVideoView extends VideoView implements BgldCustomMediaController.MediaPlayerControl {

    public interface VideoViewCallback {
        void onVideoStarted(MediaPlayer mp);

        void onVideoPrepared(MediaPlayer mp);

        void onVideoStopped(MediaPlayer mp);

        /** Called each time a source is prepared and playback is about to start. */
        void onReadyToStart();

        void onVideoCompleted(MediaPlayer mp);

        /** Size that fits the video into the parent with its aspect ratio kept. */
        void resizeVideo(int width, int height);
    }

    private BgldCustomMediaController controller;
    private VideoViewCallback callback;
    private MediaPlayer.OnCompletionListener completionListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer player;
    private volatile boolean playPaused = false;

    public BgldCustomVideoView(Context context) {
        this(context, null);
    }

    public BgldCustomVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BgldCustomVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnPreparedListener(mp -> {
            player = mp;
            if (controller != null) {
                controller.requestHideLayouts();
            }
            // After a source completes, VideoView leaves the next prepared source stopped, so each
            // source is started here unless the user paused.
            if (!playPaused) {
                start();
            }
            if (callback != null) {
                callback.onVideoPrepared(mp);
                fitVideo(mp.getVideoWidth(), mp.getVideoHeight());
                if (!playPaused) {
                    callback.onReadyToStart();
                    callback.onVideoStarted(mp);
                }
            }
        });
        super.setOnCompletionListener(mp -> {
            if (callback != null) {
                callback.onVideoCompleted(mp);
            }
            if (completionListener != null) {
                completionListener.onCompletion(mp);
            }
        });
        super.setOnErrorListener((mp, what, extra) -> {
            if (controller != null) {
                controller.requestShowError();
            }
            return errorListener != null && errorListener.onError(mp, what, extra);
        });
    }

    /**
     * The controller toggles playback on attach, so attaching it before setVideoURI makes the
     * first source start as soon as it is prepared.
     */
    public void setMediaController(BgldCustomMediaController controller) {
        this.controller = controller;
        controller.setMediaPlayer(this);
    }

    public void setVideoViewCallback(VideoViewCallback callback) {
        this.callback = callback;
    }

    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    @Override
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    @Override
    public void setVideoURI(Uri uri) {
        // The previous player is released by VideoView when the new source opens.
        player = null;
        if (controller != null) {
            controller.requestShowLoading();
        }
        super.setVideoURI(uri);
    }

    /** Plays the current source again from its start, e.g. after it completed. */
    public void replay() {
        seekTo(0);
        start();
        if (callback != null && player != null) {
            callback.onVideoStarted(player);
        }
    }

    public void pausePlay() {
        playPaused = true;
        pause();
        if (callback != null && player != null) {
            callback.onVideoStopped(player);
        }
    }

    public void resumePlay() {
        playPaused = false;
        start();
        if (callback != null && player != null) {
            callback.onVideoStarted(player);
        }
    }

    public boolean isPlayPaused() {
        return playPaused;
    }

    public void releasePlayer() {
        player = null;
        stopPlayback();
    }

    @Override
    public void toggleFullScreen() {
        // The lesson player always fills its screen, so there is nothing to switch.
    }

    private void fitVideo(int width, int height) {
        if (width <= 0 || height <= 0 || !(getParent() instanceof View)) {
            return;
        }
        View parent = (View) getParent();
        if (parent.getWidth() <= 0 || parent.getHeight() <= 0) {
            return;
        }
        float scale = Math.min(parent.getWidth() / (float) width, parent.getHeight() / (float) height);
        callback.resizeVideo((int) (width * scale), (int) (height * scale));
    }
}
