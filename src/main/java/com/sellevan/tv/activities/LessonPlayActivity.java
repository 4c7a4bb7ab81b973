/*
 * Plays the lesson videos held by the shared PlaylistManager on a TV screen, repeating each clip
 * until its listed duration is covered and then moving to the next video or ending the training. A
 * 100 ms Rx interval drives all timing: it adds up played time, works out progress from the loop
 * count and player position, shows the wait view in the last seconds of a video, advances or
 * finishes, and hides the control bar after a few idle seconds. Remote keys and the control bar
 * show or hide the bar, step to the previous or next video, or pause into a quit dialog; pause and
 * resume are applied together to the training manager, the video view, the wait view and the
 * background music. Sensor packets from the device manager update the calorie and count texts that
 * showInfoDialog later reports. setupPlayer in onCreate must run before onReadyToStart, which
 * starts the timer only once.
 */
package com.sellevan.tv.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import app.bluetooth.packet.Packet;
import app.bluetooth.packet.SensorDataPacket;
import app.core.LoginManager;
import app.data.UserInfo;
import app.dialog.VideoCompleteDialog;
import app.dialog.VideoPauseDialog;
import app.listener.ContentListener;
import app.media.BackgroundMusicPlayer;
import app.media.PlaylistManager;
import app.media.source.DataSource;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ToastHelper;

import com.sellevan.tv.R;
import com.sellevan.tv.SportsApplication;
import com.sellevan.tv.data.BindingCourse;
import com.sellevan.tv.data.BindingPlayerState;
import com.sellevan.tv.data.BindingSwitchVideo;
import com.sellevan.tv.databinding.AcLessonPlayBinding;
import com.sellevan.tv.player.widget.BgldCustomVideoView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

public class LessonPlayActivity extends BaseActivity implements ContentListener,
        BgldCustomVideoView.VideoViewCallback, MediaPlayer.OnErrorListener {

    public AcLessonPlayBinding binding;
    /**
     * As used here, volume holds seconds played in the current video, position the seconds played
     * across the whole playlist, duration the list duration and bufferedPosition the percent of
     * the two; see resetPlayerState and updateProgress.
     */
    public final BindingPlayerState playerState = new BindingPlayerState();
    public BackgroundMusicPlayer musicPlayer;
    public VideoPauseDialog quitDialog;
    public VideoCompleteDialog infoDialog;
    public BindingCourse course;

    /**
     * Index into PlaylistManager sources; playNext and playPrevious keep it within 0..size-1.
     */
    public int currentIndex = 0;
    public boolean released = false;
    /**
     * Set once by finishPlayback; after that finishPlayback does nothing and the completion
     * listener stops replaying.
     */
    public boolean finished = false;
    /**
     * Counts 100 ms ticks while the video is not paused, across every video of the session;
     * elapsedTicks / 10 gives the whole seconds sent to the training manager and the info dialog.
     */
    public int elapsedTicks = 0;
    /**
     * Ticks left before a shown control bar hides itself; 50 ticks of 100 ms is about five
     * seconds.
     */
    public int hideCountdown = 50;
    public Disposable timerSubscription;
    /**
     * Per-video tick count; every tenth tick runs the once-a-second progress step, and prev/next
     * reset it.
     */
    public int tickCount = 0;
    /**
     * Completed playthroughs of the current clip; multiplied by the clip's real duration it gives
     * the time already played.
     */
    public int loopCount = 0;
    public boolean timerStarted = false;

    /**
     * Source-only marker for int fields holding one of the two bar states.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ControlBarState {
        int SHOWN = 0;
        int HIDDEN = 1;
    }

    /**
     * Committed bar state, written only when a bar animation ends.
     */
    @ControlBarState
    public int barState = ControlBarState.SHOWN;
    /**
     * State the running animation is heading to; it differs from barState only while an animation
     * runs.
     */
    @ControlBarState
    public int targetBarState = ControlBarState.SHOWN;

    /**
     * Called from the info dialog's Back key; clearing the shared playlist means later readers of
     * PlaylistManager sources get an empty list.
     */
    private void release() {
        released = true;
        disposeTimer();
        binding.rootLayout.clearAnimation();
        PlaylistManager.getInstance().clear();
        binding.videoView.releasePlayer();
        ((SportsApplication) getApplication()).finishOtherActivities();
    }

    private void setupPlayer() {
        // An empty playlist ends the activity before listeners, musicPlayer or bindings are set.
        if (PlaylistManager.getInstance().getSources().size() <= 0) {
            finish();
            return;
        }

        course = (BindingCourse) getIntent().getSerializableExtra("course");
        binding.videoView.setMediaController(binding.mediaController);
        binding.videoView.setVideoViewCallback(this);
        binding.videoView.setOnErrorListener(this);
        // Completion loops the clip until loopCount times its real length reaches the listed
        // duration.
        binding.videoView.setOnCompletionListener(mp -> {
            if (finished) {
                return;
            }
            ++loopCount;
            DataSource curVideo = getCurrentVideo();
            LogUtils.logDebug("dev","OnCompletion+++mCurLoopCount:"+loopCount);
            if(curVideo != null) {
                // Example: real duration 25, duration 60; completions 1 and 2 give 25 and 50, both
                // below 60, so the clip replays; completion 3 gives 75 and it stops. While real
                // duration is still 0 the product is 0, so it always replays.
                if(loopCount * curVideo.getRealDuration() < curVideo.getDuration()) {
                    LogUtils.logDebug("dev","OnCompletion+++loopPlay");
                    binding.videoView.replay();
                }
            }
        });
        DataSource video = PlaylistManager.getInstance().getSources().get(currentIndex);
        String videoUrl = video.getData();
        binding.videoView.setVideoURI(Uri.parse(videoUrl));

        // musicPlayer becomes non-null only here. onReadyToStart relies on this to start the timer
        // only after setup.
        musicPlayer = new BackgroundMusicPlayer(this, false);
        binding.setHandler(this);
        resetPlayerState(video);
        binding.setPlayerState(playerState);
        // Starts D-pad focus on the first bar control.
        binding.firstView.requestFocus();
    }

    private boolean isNoDialogShowing() {
        return (quitDialog == null || !quitDialog.isShowing())
                && (infoDialog == null || !infoDialog.isShowing());
    }

    /**
     * At the last video only a hint is shown; otherwise the next video loads and the per-video
     * counters restart from zero, while elapsedTicks keeps the session total.
     */
    private void playNext() {
        if (currentIndex >= PlaylistManager.getInstance().getSources().size() - 1) {
            ToastHelper.showHint(getApplicationContext(), R.string.no_next_video);
        } else {
            ++currentIndex;
            DataSource video = PlaylistManager.getInstance().getSources().get(currentIndex);
            resetPlayerState(video);
            String videoUrl = PlaylistManager.getInstance().getSources().get(currentIndex).getData();
            binding.videoView.setVideoURI(Uri.parse(videoUrl));
            tickCount = 0;
            loopCount = 0;
            updateProgress(0);
        }
    }

    /**
     * Pauses training, video, wait-view countdown and music together; the quit dialog is the way
     * back.
     */
    private void pausePlayback() {
        LoginManager.instance(null).getTrainingManager().pauseTraining();
        showQuitDialog();
        binding.videoView.pausePlay();
        binding.waitView.pauseCountdown();
        musicPlayer.pause();
    }

    /**
     * Mirror of playNext going backwards; at index 0 only a hint is shown.
     */
    private void playPrevious() {
        if (currentIndex == 0) {
            ToastHelper.showHint(getApplicationContext(), R.string.no_prev_video);
        } else {
            --currentIndex;
            DataSource video = PlaylistManager.getInstance().getSources().get(currentIndex);
            resetPlayerState(video);
            String videoUrl = video.getData();
            binding.videoView.setVideoURI(Uri.parse(videoUrl));
            tickCount = 0;
            loopCount = 0;
            updateProgress(0);
        }
    }

    private void showQuitDialog() {
        // The dialog and its click listener are built once and reused on later pauses.
        if (quitDialog == null) {
            quitDialog = new VideoPauseDialog(this).build();
            quitDialog.setOnClickListener(v -> {
                quitDialog.dismiss();
                // Continue undoes each step of pausePlayback; any other button ends the playback
                // through finishPlayback.
                if (v.getId() == R.id.tv_continue) {
                    LoginManager.instance(null).getTrainingManager().resumeTraining();
                    binding.videoView.resumePlay();
                    binding.waitView.resumeCountdown();
                    musicPlayer.resume();
                } else {
                    finishPlayback();
                }
            });
        }
        if (!quitDialog.isShowing()) {
            quitDialog.show();
        }
    }

    /**
     * Polls every 100 ms; each tick is observed on the UI thread, which also switches videos and
     * resets the counters. The subscription is kept in timerSubscription so that finishPlayback
     * can stop it.
     */
    private void startProgressTimer() {
        // Emissions start on an io scheduler and are delivered on the main thread, so onNext may
        // touch views and counters.
        Observable.interval(0L, 100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        timerSubscription = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // Paused time advances no counters, so it is counted neither in the
                        // progress nor in the training seconds.
                        if(!binding.videoView.isPlayPaused()) {
                            ++elapsedTicks;
                            ++tickCount;
                            int curTemp = tickCount / 10;
                            DataSource curVideo = getCurrentVideo();
                            // Runs once per second of unpaused playback.
                            if(tickCount % 10 == 0 && curVideo != null) {
                                int totalTime = curVideo.getDuration();
                                // Takes the larger of the player's duration in seconds and the
                                // cached real duration; the first known value is cached on the
                                // DataSource so the completion listener can use it.
                                int realTime = Math.max(binding.videoView.getDuration()/1000,curVideo.getRealDuration());
                                if(realTime > 0 && curVideo.getRealDuration() <= 0) {
                                    curVideo.setRealDuration(realTime);
                                }
                                // A position at or past the real duration counts as the start of the next loop
                                int curPartFinish = binding.videoView.getCurrentPosition()/1000 >= realTime ? 0 : binding.videoView.getCurrentPosition()/1000;
                                // Example: duration 60, real 25, loopCount 2, position 10 s gives
                                // curFinish 60 and remains 0, so the next video loads.
                                int curFinish = loopCount * realTime + curPartFinish;
                                int remains = totalTime - curFinish;
                                LogUtils.logDebug("dev","onNext++++++remains="+remains+" playedTime="+curFinish+";"+totalTime+";realPos="+curPartFinish+";realDur="+realTime);
                                // Shows the wait view on the two seconds when 4 or 3 remain, e.g.
                                // curFinish 56 and 57 of 60; on the last video the next-video url
                                // and progress stay unset.
                                if(remains <= 4 && remains >= 3) {
                                    BindingSwitchVideo switchVideo = new BindingSwitchVideo();
                                    if(currentIndex < PlaylistManager.getInstance().getSources().size()-1) {
                                        DataSource nextVideo = PlaylistManager.getInstance().getSources().get(currentIndex+1);
                                        switchVideo.setUrl(nextVideo.getTitle());
                                        switchVideo.setProgress(nextVideo.getDuration());
                                    }
                                    switchVideo.setTitle(curVideo.getTitle());
                                    switchVideo.setPosition(curVideo.getDuration());
                                    switchVideo.setState(remains);
                                    runOnUiThread(() -> {
                                        binding.waitView.setWaitInfo(switchVideo);
                                        binding.waitView.setVisibility(View.VISIBLE);
                                    });
                                }
                                runOnUiThread(()-> {
                                // Covering the listed duration advances; on the last video the
                                // final progress is recorded before finishing.
                                if (curFinish >= totalTime) {
                                    if (currentIndex < PlaylistManager.getInstance().getSources().size()-1) {
                                        playNext();
                                    } else {
                                        updateProgress(curFinish);
                                        finishPlayback();
                                    }
                                } else {
                                    updateProgress(curFinish);
                                }
                                });
                            }
                        }
                        // Auto-hide is skipped while a bar animation runs, so the hide is not
                        // posted again while hideCountdown sits at 0.
                        if (targetBarState != barState) {
                            return;
                        }
                        if (barState == ControlBarState.SHOWN) {
                            if (hideCountdown <= 50) {
                                // At 0 the hide is requested; once the animation ends, the HIDDEN
                                // branch below sets the countdown back to 50.
                                if (hideCountdown == 0) {
                                    runOnUiThread(() -> switchControlBarState(ControlBarState.HIDDEN));
                                } else {
                                    --hideCountdown;
                                }
                            }
                        } else {
                            hideCountdown = 50;
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }


    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only key-down events are handled here; other actions go to the default dispatch.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.dispatchKeyEvent(event);
        }
        int keyCode = event.getKeyCode();

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                // With no dialog showing, a hidden bar is shown and the key consumed; a shown bar
                // lets the key reach the focused control. With a dialog showing it falls through
                // to the default dispatch.
                if (isNoDialogShowing()) {
                    if (barState == ControlBarState.HIDDEN) {
                        switchControlBarState(ControlBarState.SHOWN);
                    } else {
                        return super.dispatchKeyEvent(event);
                    }
                    return true;
                }
                break;
            // Back is always consumed, so it never closes the activity directly: the first press
            // hides the bar, the next pauses playback, and while paused it does nothing.
            case KeyEvent.KEYCODE_BACK:
                if (isNoDialogShowing()) {
                    if (barState == ControlBarState.SHOWN) {
                        switchControlBarState(ControlBarState.HIDDEN);
                    } else if (!binding.videoView.isPlayPaused()) {
                        pausePlayback();
                    }
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_lesson_play);
        setupPlayer();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        musicPlayer.playErrorSound();
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Screen-on and the device listener are held only between onResume and onPause, so sensor
        // packets arrive only in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LoginManager.instance(null).getDeviceManger().removeListener(this);
    }

    @Override
    public void onDestroy() {
        // Disposing first stops ticks from touching the binding after the activity is destroyed.
        disposeTimer();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LoginManager.instance(null).getDeviceManger().addListener(this);
    }

    private void switchControlBarState(@ControlBarState int target) {
        LogUtils.logDebug("dev","switchControlBarState cur:"+barState+";target:"+targetBarState+";turn:"+target);
        // A repeated request for the same target is ignored.
        if (targetBarState == target) {
            return;
        }
        binding.rootLayout.clearAnimation();
        // Asking for the committed state during an animation cancels it and resets the target
        // without starting a new animation.
        if (target == barState) {
            targetBarState = barState;
            return;
        }
        targetBarState = target;
        Animation animation;
        // The direction comes from the committed state: shown slides out, hidden slides in.
        if (barState == ControlBarState.SHOWN) {
            animation = AnimationUtils.loadAnimation(this, R.anim.control_bar_bottom_out);
        } else {
            animation = AnimationUtils.loadAnimation(this, R.anim.control_bar_bottom_in);
        }
        // Fill-after keeps the end position of the animation until onAnimationEnd changes
        // visibility and clears it.
        animation.setFillEnabled(true);
        animation.setFillAfter(true);
        animation.setFillBefore(false);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Commits the state the animation was heading to.
                barState = targetBarState;
                if (barState == ControlBarState.HIDDEN) {
                    binding.firstView.setVisibility(View.GONE);
                    binding.firstImage.setVisibility(View.GONE);
                    binding.thirdView.setVisibility(View.GONE);
                    binding.thirdImage.setVisibility(View.GONE);
                    binding.secondView.setVisibility(View.GONE);
                    binding.secondImage.setVisibility(View.GONE);
                } else {
                    binding.firstView.setVisibility(View.VISIBLE);
                    binding.firstImage.setVisibility(View.VISIBLE);
                    binding.thirdView.setVisibility(View.VISIBLE);
                    binding.thirdImage.setVisibility(View.VISIBLE);
                    binding.secondView.setVisibility(View.VISIBLE);
                    binding.secondImage.setVisibility(View.VISIBLE);
                    // Focus goes back to the first control so the D-pad works at once.
                    binding.firstView.requestFocus();
                }
                binding.rootLayout.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        binding.rootLayout.startAnimation(animation);
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        int id = view.getId();
        if (b) {
            // Focus on any bar control restarts the five-second hide countdown.
            if (id == R.id.v_control || id == R.id.v_prev || id == R.id.v_next) {
                hideCountdown = 50;
            }
        }
    }

    /**
     * Example: durations 60 and 90, currentIndex 1, playedTime 30 give position 60 + 30 = 90; with
     * a list duration of 150 the percent is 90 * 100 / 150 = 60.
     */
    private void updateProgress(int playedTime) {
        DataSource curVideo = PlaylistManager.getInstance().getSources().get(currentIndex);
        if(playerState.getVolume() != playedTime) {
            // A playedTime past the current video's duration leaves volume unchanged.
            if(playedTime <= curVideo.getDuration()) {
                playerState.setVolume(playedTime);
            }
        }
        int curChapter = Math.min(currentIndex,PlaylistManager.getInstance().getSources().size() - 1);
        int globalFinished = 0;
        for (int i=0;i<curChapter;i++) {
            DataSource prevVideo =PlaylistManager.getInstance().getSources().get(i);
            globalFinished += prevVideo.getDuration();
        }
        globalFinished += playedTime;
        if (playerState.getPosition() != globalFinished) {
            playerState.setPosition(globalFinished);
        }
        LogUtils.logDebug("dev","updateProgress+++"+globalFinished);
        int percent = 0;
        if (playerState.getDuration() > 0) {
            // Integer division truncates, and a zero list duration leaves the percent at 0.
            percent = playerState.getPosition() * 100 / playerState.getDuration();
        }
        if (playerState.getBufferedPosition() != percent) {
            playerState.setBufferedPosition(percent);
        }
    }

    private void disposeTimer() {
        // Does nothing when no timer was started or it is already disposed, so it can be called
        // again.
        if (timerSubscription != null && !timerSubscription.isDisposed()) {
            timerSubscription.dispose();
        }
    }

    private DataSource getCurrentVideo() {
        // Returns null for an index outside the playlist or on any exception while reading it.
        try {
            if(currentIndex >=0 && currentIndex <= PlaylistManager.getInstance().getSources().size() - 1) {
                return PlaylistManager.getInstance().getSources().get(currentIndex);
            }
        }catch (Exception ignored) {
        }
        return null;
    }

    private void finishPlayback() {
        // The finished flag makes this run once, however many ticks or dialog clicks reach it.
        if (!finished) {
            finished = true;
            binding.videoView.pausePlay();
            disposeTimer();
            binding.waitView.setVisibility(View.GONE);
            musicPlayer.release();
            // elapsedTicks / 10 turns 100 ms ticks into whole seconds of unpaused playback.
            LoginManager.instance(null).getTrainingManager().finishTraining(elapsedTicks / 10);
        }
    }

    public void showInfoDialog() {
        if (infoDialog == null) {
            infoDialog = new VideoCompleteDialog(this).build();
            // The dialog and its key listener are created once; later calls only refresh the shown
            // data.
            infoDialog.setOnKeyListener((dialog, keyCode, event) -> {
                //Back事件可用
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Back is consumed on both down and up, but only the down event dismisses and
                    // releases; other keys go to the dialog.
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        infoDialog.dismiss();
                        release();
                    }
                    return true;
                } else {
                    return false;
                }
            });
        }
        UserInfo userInfo = LoginManager.instance(null).getUserInfo();
        // Without user info the nickname and avatar are passed as null.
        String nickname = userInfo == null ? null : userInfo.getNickName();
        String avatarUrl = userInfo == null ? null : userInfo.getAvatarUrl();
        infoDialog.setUserInfo(nickname, avatarUrl, DateUtils.formatNowSlash());
        String courseLevel = null;
        // Levels other than 1, 2 and 3 leave courseLevel null.
        switch (course.getLevel()) {
            case 1:
                courseLevel = getResources().getString(R.string.level_junior);
                break;
            case 2:
                courseLevel = getResources().getString(R.string.level_intermediate);
                break;
            case 3:
                courseLevel = getResources().getString(R.string.level_advanced);
                break;
        }
        infoDialog.setCourseInfo(course.getCourseName(), courseLevel, DateUtils.formatDuration2(this, course.getDuration()));
        // The report reuses the texts that refreshSportsData last put into fourthText and
        // fifthText.
        infoDialog.setReportInfo(elapsedTicks / 10,
                binding.fourthText.getText().toString(), binding.fifthText.getText().toString());
        if(!infoDialog.isShowing()) {
            infoDialog.show();
        }
    }

    @Override
    public void onItemSelected(Object item) {
        if (!(item instanceof View)) {
            return;
        }
        int id = ((View) item).getId();
        if (id == R.id.v_control) {
            // Toggling to not playing runs pausePlayback; toggling to playing only flips the flag
            // here.
            playerState.setPlaying(!playerState.isPlaying());
            if (!playerState.isPlaying()) {
                pausePlayback();
            }
        } else if (id == R.id.v_prev) {
            playPrevious();
        } else if (id == R.id.v_next) {
            playNext();
        }
    }

    @Override
    public void onItemChanged(Object oldItem, Object newItem) {
        super.onItemChanged(oldItem, newItem);
    }

    @Override
    public void onVideoStarted(MediaPlayer mp) {
        // The playing flag follows the video view's start and completion callbacks.
        playerState.setPlaying(true);
    }

    @Override
    public void onVideoPrepared(MediaPlayer mp) {

    }

    @Override
    public void onVideoStopped(MediaPlayer mp) {

    }

    @Override
    public void onReadyToStart() {
        // A null musicPlayer means setupPlayer has not finished, so the timer waits; timerStarted
        // keeps it to a single subscription.
        if (musicPlayer != null && !timerStarted) {
            timerStarted = true;
            startProgressTimer();
        }
    }

    @Override
    public void onVideoCompleted(MediaPlayer mp) {
        playerState.setPlaying(false);
    }

    @Override
    public void resizeVideo(int width, int height) {
        // Writes the requested size into the existing constraint layout params and reapplies them.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                binding.videoView.getLayoutParams();
        params.width = width;
        params.height = height;
        binding.videoView.setLayoutParams(params);
    }

    @Override
    public void onRetry() {
    }

    /**
     * Example: scale 3.25 rounds half-up to one decimal and shows 3.3; updates with count 0 or
     * less are dropped, so the last values stay.
     */
    public void refreshSportsData(float scale, int count) {
        LogUtils.logDebug("dev","refreshSportsData+++++kcal="+scale+" times="+count);
        if (count > 0) {
            final BigDecimal bigDecimal = BigDecimal.valueOf(scale);
            // runOnUiThread lets this be called from any thread.
            runOnUiThread(() -> {
                binding.fourthText.setText(String.valueOf(bigDecimal.setScale(1,
                        BigDecimal.ROUND_HALF_UP).floatValue()));
                binding.fifthText.setText(String.valueOf(count));
            });
        }
    }

    @Override
    public void onContentReady(Packet packet) {
        if (packet instanceof SensorDataPacket) {
            SensorDataPacket sensorPacket = (SensorDataPacket) packet;
            // The packet's flags value is used as the count.
            refreshSportsData(sensorPacket.getScale(), sensorPacket.getFlags());
        }
    }

    /**
     * Zeroes both played-time fields and loads this video's duration and list duration before it
     * starts.
     */
    private void resetPlayerState(@NonNull DataSource video) {
        playerState.setVolume(0);
        playerState.setBufferProgress(video.getDuration());
        playerState.setPosition(0);
        playerState.setDuration(video.getListDuration());
    }
}
