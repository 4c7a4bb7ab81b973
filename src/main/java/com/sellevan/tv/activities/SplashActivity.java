/*
 * Splash screen that waits one second on each resume, then opens MainActivity and finishes. The
 * pending delay is kept in delayDisposable. onPause disposes it, so leaving the screen cancels the
 * jump, and onResume starts a fresh one.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.LogUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {

    public Disposable delayDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Disposes only a live subscription, so calling it with null or an already disposed one does
     * nothing.
     */
    private void disposeDelay() {
        if (delayDisposable != null && !delayDisposable.isDisposed()) {
            delayDisposable.dispose();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        disposeDelay();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cancels any delay still pending before starting another, so only one timer runs.
        disposeDelay();
        LogUtils.logDebug("wbj","SplashActivity++++++onResume");
        // The value is emitted after one second and delivered on the main thread, where the
        // activity is started.
        delayDisposable = Observable.just("main")
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    LogUtils.logDebug("wbj","start++++++MainActivity");
                    disposeDelay();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                });
    }
}
