/*
 * A countdown cover that fills a progress bar once per second and hides itself when a wait time
 * runs out. setWaitInfo copies the wait length and the video details from a BindingSwitchVideo
 * into the view's own bound BindingSwitchVideo and the progress bar, then starts an RxJava
 * one-second interval whose ticks arrive on the main thread. pauseCountdown and resumeCountdown
 * only make ticks be ignored; the interval keeps running. Detaching from the window cancels the
 * interval and remembers whether it was live, and attaching again restarts it without resetting
 * elapsedSeconds.
 */
package com.sellevan.tv.player.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.sellevan.tv.R;
import com.sellevan.tv.data.BindingSwitchVideo;
import com.sellevan.tv.databinding.LayoutVideoWaitCoverBinding;

import java.util.concurrent.TimeUnit;

public class VideoWaitView extends LinearLayout {

    LayoutVideoWaitCoverBinding binding;

    /**
     * Bound into the layout once, in initView; setWaitInfo updates this instance's fields rather
     * than replacing it, so the binding keeps pointing at it.
     */
    BindingSwitchVideo switchVideo;

    /**
     * Handle of the running interval, set in onSubscribe; null before the first countdown starts.
     */
    private Disposable disposable;
    /**
     * Wait length in seconds, taken from the state field of the info passed to setWaitInfo.
     */
    private int totalSeconds;
    private int elapsedSeconds;
    private boolean paused = false;
    /**
     * Set on detach only when an interval was still live, so a finished or never-started countdown
     * is not restarted on attach.
     */
    private boolean restartOnAttach = false;

    public VideoWaitView(Context context) {
        this(context,null);
    }

    public VideoWaitView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoWaitView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater,R.layout.layout_video_wait_cover,this,true);
        switchVideo = new BindingSwitchVideo();
        binding.setSwitchVideo(switchVideo);
    }

    public void setWaitInfo(BindingSwitchVideo info) {
        // The incoming state value is read as a number of seconds and drives both the label and
        // the bar maximum.
        totalSeconds = info.getState();
        binding.progressBar.setLeftSeconds(totalSeconds);
        binding.progressBar.setMaxProgress(totalSeconds);
        binding.progressBar.setProgress(0);

        switchVideo.setState(totalSeconds);
        switchVideo.setTitle(info.getTitle());
        switchVideo.setPosition(info.getPosition());
        switchVideo.setUrl(info.getUrl());
        switchVideo.setProgress(info.getProgress());

        // Reset before starting so a new wait counts from zero even if an earlier one was cut
        // short.
        elapsedSeconds = 0;
        startCountdown();
    }

    private void disposeCountdown() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    // Ticks once per second; hides this view once the wait time has elapsed.
    private void startCountdown() {
        // Cancels any earlier interval so two timers never advance elapsedSeconds together.
        disposeCountdown();

        // Zero initial delay makes the first tick fire at once, so with totalSeconds 5 ticks at 0,
        // 1, 2, 3 and 4 s bring elapsedSeconds to 5 and the view hides about 4 s after start.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long aLong) {
                        // A paused tick is dropped without counting, so pausing stretches the wait
                        // by the time spent paused.
                        if (paused) {
                            return;
                        }

                        elapsedSeconds++;
                        binding.progressBar.setProgress(elapsedSeconds);

                        // With totalSeconds of 0 or less the first tick already meets this test
                        // and the view hides at once.
                        if (totalSeconds <= elapsedSeconds) {
                            disposeCountdown();
                            setVisibility(GONE);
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

    public void pauseCountdown() {
        this.paused = true;
    }

    public void resumeCountdown() {
        this.paused = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (restartOnAttach) {
            restartOnAttach = false;
            startCountdown();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Must be read before disposeCountdown, which would make the interval look finished.
        restartOnAttach = disposable != null && !disposable.isDisposed();
        disposeCountdown();
        super.onDetachedFromWindow();
    }
}
