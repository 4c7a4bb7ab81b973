/*
 * A frame-layout player overlay with a loading area and an error area, shown or hidden through
 * messages. The public request methods only queue a message on a ControllerHandler; when the
 * handler runs, it shows one area and hides the other, or hides both. The handler reaches the
 * controller through a weak reference, so a queued message never keeps the view alive. Either
 * area's contents can be replaced with a custom view. setMediaPlayer stores the player and toggles
 * its playback at once, which is the only place the player is used.
 */
package com.sellevan.tv.player.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.sellevan.tv.R;

import java.lang.ref.WeakReference;

public class BgldCustomMediaController extends FrameLayout {

    /**
     * Kept so that custom loading and error layouts can be inflated later.
     */
    private Context context;
    private MediaPlayerControl mediaPlayer;
    /**
     * Found in the inflated controller layout; these and the handler are set only when the
     * inflater service is available.
     */
    private ViewGroup loadingLayout, errorLayout;
    private ControllerHandler handler;
    /**
     * Message codes read by ControllerHandler; MSG_HIDE_LAYOUTS and MSG_HIDE_ERROR take the same
     * branch and both hide both areas.
     */
    public static final int MSG_SHOW_LOADING = 0x3;
    public static final int MSG_HIDE_LAYOUTS = 0x4;
    public static final int MSG_SHOW_ERROR = 0x5;
    public static final int MSG_HIDE_ERROR = 0x6;

    public BgldCustomMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public BgldCustomMediaController(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (null != inflater) {
            View child = inflater.inflate(R.layout.bgld_cvv_player_controller, this);
            loadingLayout = (ViewGroup) child.findViewById(R.id.loading_layout);
            errorLayout = (ViewGroup) child.findViewById(R.id.error_layout);
            // A Handler built without a Looper uses the current thread's looper, so the messages
            // are handled on the thread that builds this view.
            handler = new ControllerHandler(this);
        }
    }

    public void requestHideLayouts() {
        // The hide happens later, when the handler runs, not during this call.
        handler.sendEmptyMessage(MSG_HIDE_LAYOUTS);
    }

    public void requestHideAll() {
        // Despite its code, this message hides the loading area as well as the error area.
        handler.sendEmptyMessage(MSG_HIDE_ERROR);
    }

    public void show() {
        setVisibility(VISIBLE);
        // The controller becomes visible with neither area showing, once the queued hide has run.
        requestHideLayouts();
    }

    public void requestShowError() {
        handler.sendEmptyMessage(MSG_SHOW_ERROR);
    }

    public void requestShowLoading() {
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    /**
     * Set the player this controller drives and toggle its playback.
     *
     * @param player The player to control.
     */
    public void setMediaPlayer(MediaPlayerControl player) {
        mediaPlayer = player;
        // autoPlay only toggles, so a player that is already playing gets paused here, and one
        // that is not gets started.
        autoPlay();
    }

    /**
     * Set custom error view
     */
    public void setOnErrorView(int viewId) {
        // Clearing first makes a repeated call replace the previous error content instead of
        // stacking on it.
        errorLayout.removeAllViews();
        LayoutInflater.from(context).inflate(viewId, errorLayout, true);
    }

    /**
     * Set custom error view
     */
    public void setOnErrorView(View view) {
        errorLayout.removeAllViews();
        // The view is added as is; addView throws if the view already has a parent.
        errorLayout.addView(view);
    }

    /**
     * Set custom error view click listener
     */
    public void setOnErrorViewClick(OnClickListener listener) {
        // The listener sits on the container, so a click anywhere in the error area triggers it.
        errorLayout.setOnClickListener(listener);
    }

    /**
     * Set custom loading view
     */
    public void setOnLoadingView(int viewId) {
        // Clearing first makes a repeated call replace the previous loading content instead of
        // stacking on it.
        loadingLayout.removeAllViews();
        LayoutInflater.from(context).inflate(viewId, loadingLayout, true);
    }

    /**
     * Set custom loading view
     */
    public void setOnLoadingView(View view) {
        loadingLayout.removeAllViews();
        loadingLayout.addView(view);
    }

    private void togglePlayback() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        } else {
            mediaPlayer.start();
        }
    }

    private void hideLayouts() {
        // Each area is changed only when it is visible, so this is harmless to repeat.
        if (errorLayout.getVisibility() == VISIBLE) {
            errorLayout.setVisibility(GONE);
        }
        if (loadingLayout.getVisibility() == VISIBLE) {
            loadingLayout.setVisibility(GONE);
        }
    }

    private void autoPlay() {
        togglePlayback();
    }

    // Shows the given layout (loading or error) and hides the other one.
    private void showLayout(int id) {
        // Only the two area ids are handled; any other id changes nothing.
        if (id == R.id.loading_layout) {
            if (loadingLayout.getVisibility() != VISIBLE) {
                loadingLayout.setVisibility(VISIBLE);
            }
            if (errorLayout.getVisibility() == VISIBLE) {
                errorLayout.setVisibility(GONE);
            }
        } else if (id == R.id.error_layout) {
            if (errorLayout.getVisibility() != VISIBLE) {
                errorLayout.setVisibility(VISIBLE);
            }
            if (loadingLayout.getVisibility() == VISIBLE) {
                loadingLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * Playback operations of the player driven by this controller.
     */
    public interface MediaPlayerControl {
        void start();

        void pause();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int pos);

        boolean isPlaying();

        int getBufferPercentage();

        boolean canPause();

        boolean canSeekBackward();

        boolean canSeekForward();

        void toggleFullScreen();
    }

    /**
     * Static, so it holds no hidden reference to a controller instance; the weak reference below
     * is the only link.
     */
    public static final class ControllerHandler extends Handler {
        final WeakReference<BgldCustomMediaController> controllerRef;

        public ControllerHandler(@NonNull BgldCustomMediaController controller) {
            controllerRef = new WeakReference<>(controller);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Messages that arrive after the controller has been collected are dropped.
            if (null == controllerRef.get()) {
                return;
            }
            BgldCustomMediaController controller = controllerRef.get();
            // Message codes other than the four constants fall through the switch and are ignored.
            switch (msg.what) {
                case MSG_SHOW_LOADING:
                    controller.showLayout(R.id.loading_layout);
                    break;
                case MSG_HIDE_LAYOUTS:
                case MSG_HIDE_ERROR:
                    controller.hideLayouts();
                    break;
                case MSG_SHOW_ERROR:
                    controller.showLayout(R.id.error_layout);
                    break;
            }
        }
    }
}
