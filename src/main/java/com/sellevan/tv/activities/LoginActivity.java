/*
 * Shows a login QR code on a TV device and switches to a refresh button when the code expires. The
 * code comes from ApiRequests.getRecordByCode, keyed by the device id. It is drawn into a bitmap
 * and cached in the LoginManager singleton together with an absolute expiry time in milliseconds,
 * so a new instance can reuse a code with more than two seconds left. Once a code is shown, a
 * one-shot RxJava timer reveals the refresh button and mask at expiry, and LoginManager polls the
 * login state. onPause disposes the request and the timer and records which ones were live, so
 * onResume can restart them.
 */
package com.sellevan.tv.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.data.QrCodeInfo;
import app.core.LoginManager;
import app.api.ApiRequests;
import app.api.ResultObserver;
import app.util.DeviceUtil;
import app.util.LogUtils;
import app.util.QrCodeHelper;
import app.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import com.sellevan.tv.R;
import com.sellevan.tv.databinding.AcLoginBinding;

import java.lang.ref.SoftReference;
import java.util.concurrent.TimeUnit;

public class LoginActivity extends BaseActivity {

    /**
     * Request in flight, set from the observer's onSubscribe through storeFetchSubscription;
     * disposed before each new request and on pause.
     */
    public Disposable  fetchSubscription;
    /**
     * Pending expiry timer; scheduleRefresh cancels the previous one first, so at most one is
     * live.
     */
    public Disposable  refreshSubscription;

    public AcLoginBinding binding;

    /**
     * Whether user info existed at creation; onPause reads it to decide whether to delay-cancel
     * the order query.
     */
    public boolean hadUserInfo = false;

    /**
     * Set in onPause only when the matching work was still live; onResume clears each flag as it
     * restarts that work.
     */
    private boolean fetchPausedInFlight = false;
    private boolean refreshPausedInFlight = false;
    /**
     * Absolute deadline of the last scheduled timer, -1 until one is scheduled, so onResume can
     * reschedule against the same deadline rather than a fresh delay.
     */
    private long refreshExpireTime = -1L;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.ac_login);
        hadUserInfo = LoginManager.instance(null).getUserInfo()!=null;
        binding.setHandler(this);
        setupView();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        int id = v.getId();
        if(id == R.id.tv_privacy_policy || id == R.id.tv_disclaimer_prenatal){
            if(hasFocus){
                ((TextView)v).setTextColor(getResources().getColor(android.R.color.white));
            }else{
                ((TextView)v).setTextColor(getResources().getColor(R.color.color_focus));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (fetchPausedInFlight) {
            fetchPausedInFlight = false;
            requestQrCode();
        }
        if (refreshPausedInFlight) {
            refreshPausedInFlight = false;
            // If the deadline passed while paused, scheduleRefresh shows the refresh button at
            // once instead of starting a timer.
            scheduleRefresh(refreshExpireTime);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the timer and the request in flight so their callbacks cannot update views while
        // paused. onResume starts them again.
        fetchPausedInFlight = fetchSubscription != null && !fetchSubscription.isDisposed();
        refreshPausedInFlight = refreshSubscription != null && !refreshSubscription.isDisposed();
        cancelRefreshTimer();
        disposeFetchRequest();
        // Skipped only when a user appeared during this activity's life; otherwise the query order
        // is cancelled after 60 * 1000 = 60000 ms.
        if (LoginManager.instance(null).getUserInfo()==null || hadUserInfo) {
            LoginManager.instance(null).delayCancelQueryOrder(60 * 1000L);
        }
        LoginManager.instance(null).autoFocus();
    }

    @Override
    public void onItemSelected(Object sender) {
        if(!(sender instanceof View)){
            return;
        }
        int id = ((View) sender).getId();
        if(id == R.id.tv_refresh){
            showLoading();
            requestQrCode();
            setRefreshVisible(false);
        }else if(id == R.id.tv_disclaimer_prenatal || id == R.id.tv_privacy_policy){
            Intent intent = new Intent(this,WebViewActivity.class);
            if(id == R.id.tv_privacy_policy){
                intent.putExtra("url", "file:///android_asset/privacy/privacy_policy.html");
            }else if(id == R.id.tv_disclaimer_prenatal){
                intent.putExtra("url", "file:///android_asset/privacy/disclaimer_prenatal.html");
            }
            startActivity(intent);
        }
    }

    /**
     * The timer and polling use the passed expireTime even when a still-valid cached bitmap is
     * shown instead of the new code.
     */
    private void renderQrCode(String qrCode, long expireTime){
        // 优先使用未过期的缓存二维码
        Bitmap qrCodeBitmap = getCachedQrCode();
        if(qrCodeBitmap == null){
            // A new 260x260 bitmap is cached with its deadline so later instances can reuse it
            // through getCachedQrCode.
            qrCodeBitmap = QrCodeHelper.createQrCode(qrCode, 260, 260, null);
            LoginManager.instance(null).setQrCodeBitmap(qrCodeBitmap);
            LoginManager.instance(null).setExpireTime(expireTime);
        }
        binding.ivQrcode.setImageBitmap(qrCodeBitmap);

        scheduleRefresh(expireTime);

        LoginManager.instance(null).intervalQueryLoginState(DeviceUtil.getDeviceId(this));
    }

    private void setupView(){

        loadingView = binding.lvLoading;

        // Same steps as the tv_refresh item: show loading, refetch, then hide the button and mask
        // until the new code expires.
        binding.tvThirdAction.setOnClickListener(v -> {
            showLoading();
            requestQrCode();
            setRefreshVisible(false);
        });
        // 从缓存中获取二维码信息
        Bitmap qrCodeBitmap = getCachedQrCode();
        if (qrCodeBitmap == null) {
            // 缓存不存在，或者二维码已经过期需要重新请求
            showLoading();
            requestQrCode();
        } else{
            binding.ivQrcode.setImageBitmap(qrCodeBitmap);
            scheduleRefresh(LoginManager.instance(null).getExpireTime());
            LoginManager.instance(null).intervalQueryLoginState(DeviceUtil.getDeviceId(this));
        }
    }

    private void setRefreshVisible(boolean visible) {
        binding.tvThirdAction.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.vMask.setVisibility(visible ? View.VISIBLE : View.GONE);

        // 显示刷新按钮的时候需要请求焦点，并且取消二维码登录状态的轮询
        if (visible) {
            binding.tvThirdAction.requestFocus();
            LoginManager.instance(null).delayCancelQueryOrder(0L);
        }
    }

    private void requestQrCode() {
        disposeFetchRequest();
        ApiRequests.getRecordByCode(DeviceUtil.getDeviceId(getApplicationContext()),new ResultObserver<QrCodeInfo>() {
            // Expire is treated as seconds, so an expire of 300 becomes the absolute deadline now
            // + 300000 ms.
            @Override
            public void onSuccess(QrCodeInfo data) {
                cancelFetchRequest(LoginActivity.this);
                hideLoading();
                // 请求到二维码信息,直接更新二维码以及下次刷新的时间
                showQrCode(LoginActivity.this, data.getQr(), System.currentTimeMillis() + data.getExpire() * 1000);
            }

            @Override
            public void onError(Throwable t) {
                cancelFetchRequest(LoginActivity.this);
                hideLoading();
                ToastHelper.showHint(getApplicationContext(), R.string.err_get_qrcode);
            }

            // Stored so disposeFetchRequest and onPause can cancel this request before it
            // completes.
            @Override
            public void onSubscribe(Disposable d) {
                storeFetchSubscription(LoginActivity.this,d);
            }

            // Failure with a code and message is logged, then handled like onError.
            @Override
            public void onFailure(int code, String msg) {
                cancelFetchRequest(LoginActivity.this);
                LogUtils.logErrorMessage("Login", "[QrCodeData]" + code + " :" + msg);
                hideLoading();
                ToastHelper.showHint(getApplicationContext(), R.string.err_get_qrcode);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * A non-positive deadline, such as the -1 reset value, schedules nothing. With 2000 ms or less
     * left, the refresh button shows immediately: now = 10000 and expireTime = 11500 gives 10000
     * >= 9500. Otherwise the timer fires at the deadline itself.
     */
    private void scheduleRefresh(long expireTime){
        if (expireTime <= 0) {
            return;
        }
        long now = System.currentTimeMillis();
        LogUtils.logDebug("jdoe", "delayRefreshQrCode+++++now=" + now + " expireTime=" + expireTime);
        if (expireTime <= now || now >= expireTime - 2000L) {
            setRefreshVisible(true);
        } else {
            // 取消定时请新二维码的任务
            cancelRefreshTimer();
            refreshExpireTime = expireTime;
            // The delay runs off the main thread, and the result is observed on the main thread
            // because the subscriber changes view visibility.
            refreshSubscription = Observable.just("delay")
                    .delay(expireTime - now, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ticket -> {
                        cancelRefreshTimer();
                        setRefreshVisible(true);
                    });
        }
    }

    /**
     * 取消定时刷新二维码信息的任务
     */
    private void cancelRefreshTimer() {
        if (refreshSubscription != null && !refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }

    }

    /**
     * 尝试从缓存中获取二维码数据，以及判断缓存是否过期
     * @return 缓存的二维码
     */
    private Bitmap getCachedQrCode(){
        // The SoftReference may be cleared by the garbage collector; then this returns null and
        // leaves the stored expiry as it is.
        SoftReference<Bitmap> cachedQrCode = LoginManager.instance(null).getQrCodeBitmap();
        if(cachedQrCode == null){
            return null;
        }

        long now = System.currentTimeMillis();
        long expireTime = LoginManager.instance(null).getExpireTime();

        if (cachedQrCode.get() != null) {
            // The second test alone decides the result: a bitmap with 2000 ms or less left counts
            // as expired. For example, expireTime = now + 1500 clears the cache and resets the
            // expiry to -1.
            if (now >= expireTime || expireTime <= now + 2000) {
                LoginManager.instance(null).setQrCodeBitmap(null);
                LoginManager.instance(null).setExpireTime(-1L);
            } else {
                return cachedQrCode.get();
            }
        }
        return null;
    }

    private void disposeFetchRequest(){
        if(fetchSubscription!=null && !fetchSubscription.isDisposed()){
            fetchSubscription.dispose();
        }
    }

    /**
     * The static helpers let the anonymous ResultObserver reach the activity's private members
     * through an explicit instance.
     */
    public static void cancelFetchRequest(LoginActivity instance){
        instance.disposeFetchRequest();
    }

    public static Disposable storeFetchSubscription(LoginActivity instance, Disposable disposable){
            instance.fetchSubscription = disposable;
            return disposable;
    }

    public static void showQrCode(LoginActivity instance, String qrCode, long expireTime){
            instance.renderQrCode(qrCode, expireTime);
    }

}
