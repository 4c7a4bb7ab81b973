package com.sellevan.tv.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.util.LogUtils;

import c.a.b0;
import c.a.e1.b_2;
import c.a.s0.d.a_2;
import c.a.u0.c_2;

import java.util.concurrent.TimeUnit;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity {

    public c_2 delayDisposable;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
        disposeDelay();
        LogUtils.logDebug("wbj","SplashActivity++++++onResume");
        delayDisposable = b0.just("main")
                .delay(1, TimeUnit.SECONDS)
                .subscribeOn(b_2.b())
                .observeOn(a_2.a())
                .subscribe(s -> {
                    LogUtils.logDebug("wbj","start++++++MainActivity");
                    disposeDelay();
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                });
    }
}
